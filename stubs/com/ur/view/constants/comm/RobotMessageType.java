// Stand-in for the host program's class: the kinds of robot message.
package com.ur.view.constants.comm;

public enum RobotMessageType {
  TEXT, ERROR_CODE, SAFETY_MODE, PROGRAM_LABEL, FIRMWARE_UPDATE_STATUS
}
