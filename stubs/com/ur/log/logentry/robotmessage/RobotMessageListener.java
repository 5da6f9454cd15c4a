// Stand-in for the host program's class: receives every robot message.
package com.ur.log.logentry.robotmessage;

public interface RobotMessageListener {

  void handleRobotMessage(RobotMessage robotMessage);
}
