// Stand-in for the host program's class: a command of the dashboard server.
package com.ur.dashboardserver;

public interface DashBoardAction {

  boolean canHandleMessage(String input);

  String execute(String input);
}
