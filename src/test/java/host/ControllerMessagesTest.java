/*
 * Collects the messages fired while the stub controller sends its messages, and checks three
 * decoded error-code messages field by field, in firing order. A second test passes a 24-byte
 * payload with a declared length of 19 to the ERROR_CODE consumer and expects an IOException whose
 * message names 19.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.constants.errorcodes.MessageSource;
import com.ur.view.constants.errorcodes.ReportLevel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;

import org.junit.Test;

public class ControllerMessagesTest {

  @Test
  public void theControllersErrorCodeMessagesAreDecodedAndFired() throws Exception {
    // Collects the messages fired from here on. It is closed before the count is read.
    Messages messages = new Messages();
    TestHost.controller().sendMessages();
    messages.close();
    assertEquals(3, messages.fired.size());
    RobotMessage fault = messages.fired.get(0);
    assertEquals(ErrorCode.SAFETY_SYSTEM, fault.errorCode);
    assertEquals(6, fault.errorArgument);
    assertEquals(ReportLevel.FAULT, fault.warningLevel);
    assertEquals("0xA6", fault.extraData);
    assertEquals("Safety system fault", fault.message);
    assertEquals(MessageSource.SCB_FPGA, fault.source);
    RobotMessage violation = messages.fired.get(1);
    assertEquals("50", violation.extraData);
    // The violation's attachment refers to the stub controller properties file.
    assertEquals(new File("stubs/host/controller.properties"), violation.attachment.getFile());
    RobotMessage warning = messages.fired.get(2);
    assertEquals(ReportLevel.WARNING, warning.warningLevel);
    assertEquals("1.5", warning.extraData);
    assertEquals("Joint 2 close to position limit", warning.message);
  }

  @Test
  public void aLengthUnderTwentyIsAnIOException() throws Exception {
    // The buffer has 24 bytes, but only the declared length of 19 is handed to the consumer.
    byte[] payload = new byte[24];
    payload[3] = 1;
    RobotMessage message = new RobotMessage();
    try {
      TestHost.controller().consumers.get(RobotMessageType.ERROR_CODE)
          .consume(new DataInputStream(new ByteArrayInputStream(payload)), 19, message);
      // Reached only if consume returns without throwing.
      fail();
    } catch (IOException e) {
      assertTrue(e.getMessage().contains("19"));
    }
  }
}
