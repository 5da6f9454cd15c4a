// Stand-in for the host program's class: shows the log screen, optionally at one message.
package com.ur.log;

public interface GoToLog {

  boolean goTo(Object object);

  boolean canGoTo();
}
