// Stand-in for the host program's class: which robot the controller drives.
package com.ur.monitor.model;

public class RobotIdentification {

  public enum RobotType {
    UR3, UR5, UR10
  }

  private final RobotType robotType;

  public RobotIdentification(RobotType robotType) {
    this.robotType = robotType;
  }

  public RobotType robotType() {
    return robotType;
  }
}
