// Stand-in for the host program's class: an extension of the host that is handed the GoToLog.
package com.ur.log;

public interface GoToLogConsumer {

  void setGoToLog(GoToLog goToLog);
}
