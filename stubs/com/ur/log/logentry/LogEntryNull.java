// Stand-in for the host program's class: the empty row that stands for no entry.
package com.ur.log.logentry;

import com.ur.log.logentry.robotmessage.RobotMessage;

public class LogEntryNull extends LogEntry {

  public LogEntryNull() {
    super(new RobotMessage(), "", "");
  }

  @Override
  public boolean isValid() {
    return false;
  }
}
