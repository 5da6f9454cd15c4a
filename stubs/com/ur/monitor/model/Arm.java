// Stand-in for the host program's class: the arm's joints at one time.
package com.ur.monitor.model;

import java.util.Map;

public class Arm {

  private final Map<JointType, Joint> joints;

  public Arm(Map<JointType, Joint> joints) {
    this.joints = joints;
  }

  public Joint getJoint(JointType jointType) {
    return joints.get(jointType);
  }
}
