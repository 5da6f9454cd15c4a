// Stand-in for the host program's class: one reading of the robot's state from the controller.
package com.ur.monitor;

public class RobotState {

  public long timestamp;
  public float robotVoltage48V;
  public float robotCurrent;
  public float masterIOCurrent;
  public float toolCurrent;
  public float masterTemperature;
}
