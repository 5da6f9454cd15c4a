// Stand-in for the host program's class: receives each robot state.
package com.ur.monitor;

public interface RobotStateListener {

  void updateRobotState(RobotState robotState);
}
