// Stand-in for the host program's class: one joint's readings.
package com.ur.monitor.model;

public class Joint {

  private final JointType jointType;
  private final int mode;
  private final float voltage;
  private final float current;
  private final float motorTemperature;

  public Joint(JointType jointType, int mode, float voltage, float current, float motorTemperature) {
    this.jointType = jointType;
    this.mode = mode;
    this.voltage = voltage;
    this.current = current;
    this.motorTemperature = motorTemperature;
  }

  public JointType getJointType() {
    return jointType;
  }

  public int getMode() {
    return mode;
  }

  public float getVoltage() {
    return voltage;
  }

  public float getCurrent() {
    return current;
  }

  public float getMotorTemperature() {
    return motorTemperature;
  }
}
