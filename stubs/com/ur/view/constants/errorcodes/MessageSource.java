// Stand-in for the host program's class: where a robot message comes from.
package com.ur.view.constants.errorcodes;

public enum MessageSource {
  GUI, CONTROLLER, UA, SCB_FPGA, JOINT, TOOL
}
