// Stand-in for the robot controller (a device): publishes readings from the controller file every 200 ms
// and hands the file's error-code messages to the consumer bound under ERROR_CODE.
package host;

import com.ur.lang.react.Recipe;
import com.ur.log.logentry.robotmessage.Attachment;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.log.logentry.robotmessage.RobotMessageConsumer;
import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.Joint;
import com.ur.monitor.model.JointType;
import com.ur.monitor.model.Masterboard;
import com.ur.monitor.model.RobotIdentification;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.constants.errorcodes.MessageSource;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

public class Controller {

  final Recipe<Arm> arm = new Recipe<Arm>();
  final Recipe<Masterboard> masterboard = new Recipe<Masterboard>();
  private final Properties file = new Properties();
  private final long started = System.currentTimeMillis();
  Map<RobotMessageType, RobotMessageConsumer> consumers;

  public Controller(File controllerFile) throws IOException {
    InputStream in = new FileInputStream(controllerFile);
    try {
      file.load(in);
    } finally {
      in.close();
    }
  }

  @Inject
  void setConsumers(Map<RobotMessageType, RobotMessageConsumer> consumers) {
    this.consumers = consumers;
  }

  RobotIdentification robotIdentification() {
    return new RobotIdentification(RobotIdentification.RobotType.valueOf(file.getProperty("robotType")));
  }

  public void start() {
    new Timer("controller", true).scheduleAtFixedRate(new TimerTask() {
      @Override
      public void run() {
        publish(System.currentTimeMillis() - started);
      }
    }, 0, 200);
  }

  public void publish(long timestamp) {
    final RobotState state = new RobotState();
    state.timestamp = timestamp;
    state.robotVoltage48V = number("robotVoltage48V");
    state.robotCurrent = number("robotCurrent");
    state.masterIOCurrent = number("masterIOCurrent");
    state.toolCurrent = number("toolCurrent");
    state.masterTemperature = number("masterTemperature");
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        for (RobotStateListener listener : EventNotificationService.listeners(RobotStateListener.class)) {
          listener.updateRobotState(state);
        }
      }
    });
    masterboard.publish(new Masterboard(timestamp));
    Map<JointType, Joint> joints = new EnumMap<JointType, Joint>(JointType.class);
    for (JointType type : JointType.values()) {
      String[] values = file.getProperty("joint." + type.getJointNumber()).trim().split("\\s+");
      joints.put(type, new Joint(type, Integer.parseInt(values[0]), Float.parseFloat(values[1]),
          Float.parseFloat(values[2]), Float.parseFloat(values[3])));
    }
    arm.publish(new Arm(joints));
  }

  public void sendMessages() {
    RobotMessageConsumer consumer = consumers.get(RobotMessageType.ERROR_CODE);
    for (int i = 1; file.getProperty("message." + i) != null; i++) {
      byte[] payload = hex(file.getProperty("message." + i).trim());
      RobotMessage message = new RobotMessage();
      message.type = RobotMessageType.ERROR_CODE;
      message.timestamp = System.currentTimeMillis() - started;
      message.source = MessageSource.valueOf(file.getProperty("message." + i + ".source", "CONTROLLER"));
      String attachment = file.getProperty("message." + i + ".attachment");
      if (attachment != null) {
        message.attachment = new Attachment(new File(attachment));
      }
      try {
        consumer.consume(new DataInputStream(new ByteArrayInputStream(payload)), payload.length, message);
        if (consumer.sendNotification()) {
          message.notifyAllSubscribers();
        }
      } catch (IOException e) {
        Log.warning("Controller message " + i + " rejected: ", e);
      }
    }
  }

  private float number(String key) {
    return Float.parseFloat(file.getProperty(key).trim());
  }

  private static byte[] hex(String text) {
    byte[] bytes = new byte[text.length() / 2];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
    }
    return bytes;
  }
}
