/*
 * Drives the host's dashboard command handler through HostProgram.dashboard with text lines and
 * checks both the reply string and the RobotMessage objects the command fires. A Messages listener
 * is opened before the commands and closed before its list is read, so only messages fired in
 * between are checked. One test adds a GUI text and saves the log, then reads log_history.txt from
 * the user home. Another fires a safety-mode message and an error-code message and checks each
 * parsed field. The last checks that bad arguments answer with the exception's name and fire
 * nothing. All tests share the one host that TestHost.builder starts per JVM.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ur.injection.Builder;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.constants.errorcodes.MessageSource;
import com.ur.view.constants.errorcodes.ReportLevel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DashboardTest {

  @Test
  public void addToLogFiresAGuiTextAndSaveLogWritesTheHistory() throws Exception {
    Builder builder = TestHost.builder();
    // Created before the command so that its subscription is already in place when addToLog fires
    // its message.
    Messages messages = new Messages();
    assertEquals("Added log message", HostProgram.dashboard(builder, "addToLog hello from the dashboard"));
    messages.close();
    // Index 0 holds only if addToLog was the single message fired while the listener was open.
    RobotMessage added = messages.fired.get(0);
    assertEquals("hello from the dashboard", added.message);
    assertEquals(RobotMessageType.TEXT, added.type);
    assertEquals(MessageSource.GUI, added.source);
    // A message added from the dashboard carries -1 as its timestamp rather than a clock value.
    assertEquals(-1, added.timestamp);

    assertEquals("Log saved to disk", HostProgram.dashboard(builder, "saveLog"));
    String history = new String(Files.readAllBytes(new File(TestHost.home(), "log_history.txt").toPath()), "UTF-8");
    // The saved line is expected to show --:--:-- as its time and GUI as its source, in front of
    // the text given to addToLog.
    assertTrue(history.contains("--:--:--  GUI  hello from the dashboard"));
    // addToLog with no text after it is not understood, so its reply starts with the
    // could-not-understand answer.
    assertTrue(HostProgram.dashboard(builder, "addToLog").startsWith("could not understand"));
  }

  @Test
  public void robotMessageFiresTheHelpsExamples() throws Exception {
    Builder builder = TestHost.builder();
    String help = HostProgram.dashboard(builder, "RobotMessage help");
    assertTrue(help.contains("Warning Level: DEBUG, INFO, WARNING"));
    Messages messages = new Messages();
    // The mode is given in lower case yet is expected to become SafetyMode.SYSTEM_EMERGENCY_STOP,
    // so the mode name is matched regardless of case; the last two numbers land in errorArgument
    // (11) and extraData (the text 50).
    assertEquals("fired RobotMessage", HostProgram.dashboard(builder,
        "RobotMessage safety system_emergency_stop VIOLATION UA JOINT_POSITION_DEVIATION_PROTECTIVE_STOP 11 50"));
    // The command name is accepted in lower case too, and the trailing 0xA6 is expected back
    // unchanged as the extra-data text.
    assertEquals("fired RobotMessage", HostProgram.dashboard(builder, "robotmessage error FAULT SCB_FPGA 283 6 0xA6"));
    messages.close();
    RobotMessage safety = messages.fired.get(0);
    assertEquals(RobotMessageType.SAFETY_MODE, safety.type);
    assertEquals(SafetyMode.SYSTEM_EMERGENCY_STOP, safety.safetyMode);
    assertEquals(ErrorCode.JOINT_POSITION_DEVIATION_PROTECTIVE_STOP, safety.errorCode);
    assertEquals(11, safety.errorArgument);
    assertEquals("50", safety.extraData);
    RobotMessage error = messages.fired.get(1);
    assertEquals(RobotMessageType.ERROR_CODE, error.type);
    assertEquals(ReportLevel.FAULT, error.warningLevel);
    assertEquals(ErrorCode.SAFETY_SYSTEM, error.errorCode);
    assertEquals("0xA6", error.extraData);
    // Neither RobotMessage command sets free text, so the message field stays null.
    assertNull(safety.message);
  }

  @Test
  public void robotMessageWithABadArgumentAnswersTheErrorAndFiresNothing() throws Exception {
    Builder builder = TestHost.builder();
    Messages messages = new Messages();
    // LOUD is not one of the levels listed in the help, so the reply names
    // IllegalArgumentException.
    assertTrue(HostProgram.dashboard(builder, "RobotMessage error LOUD SCB_FPGA 283 6").contains("IllegalArgumentException"));
    // One argument short of the five the error form takes, so the reply names the index error.
    assertTrue(HostProgram.dashboard(builder, "RobotMessage error FAULT SCB_FPGA 283").contains("ArrayIndexOutOfBounds"));
    assertTrue(HostProgram.dashboard(builder, "RobotMessage error FAULT SCB_FPGA NO_SUCH_CODE 6").contains("IllegalArgumentException"));
    // With no sub-command the handler does not claim the line, and the dashboard answers Unknown
    // command.
    assertTrue(HostProgram.dashboard(builder, "RobotMessage").startsWith("Unknown command"));
    messages.close();
    // No malformed command got as far as firing a message.
    assertTrue(messages.fired.isEmpty());
  }
}
