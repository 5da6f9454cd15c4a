// Stand-in for the host program's class: one message from the robot or the GUI.
package com.ur.log.logentry.robotmessage;

import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.util.event.EventNotificationService;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.constants.errorcodes.MessageSource;
import com.ur.view.constants.errorcodes.ReportLevel;

public class RobotMessage {

  public String message;
  public RobotMessageType type;
  public long timestamp;
  public MessageSource source;
  public SafetyMode safetyMode;
  public ReportLevel warningLevel;
  public ErrorCode errorCode;
  public int errorArgument;
  public String extraData;
  public Attachment attachment;

  public void notifyAllSubscribers() {
    for (RobotMessageListener listener : EventNotificationService.listeners(RobotMessageListener.class)) {
      listener.handleRobotMessage(this);
    }
  }

  @Override
  public String toString() {
    if (message != null) {
      return message;
    }
    return safetyMode != null ? safetyMode.toString() : String.valueOf(errorCode);
  }
}
