// Stand-in for the host program's class: the six joints of the arm, by number.
package com.ur.monitor.model;

public enum JointType {
  BASE, SHOULDER, ELBOW, WRIST1, WRIST2, WRIST3;

  public static JointType fromJointNumber(int number) {
    return values()[number];
  }

  public int getJointNumber() {
    return ordinal();
  }
}
