// Stand-in for the host program's class: a joint's mode, with the id the controller sends.
package com.ur.view.constants.dev;

public enum JointMode {
  NOT_RESPONDING(0), MOTOR_INITIALISATION(1), BOOTING(2), PART_D_CALIBRATION_ERROR(3), BOOTLOADER(4),
  CALIBRATION(5), FAULT(6), RUNNING(7), IDLE(8), SHUTTING_DOWN(9), READY_FOR_POWER_OFF(10), POWER_OFF(11),
  BACKDRIVE(12), PART_D_CALIBRATION(13);

  private final int id;

  JointMode(int id) {
    this.id = id;
  }

  public static JointMode byId(int id) {
    for (JointMode mode : values()) {
      if (mode.id == id) {
        return mode;
      }
    }
    return null;
  }
}
