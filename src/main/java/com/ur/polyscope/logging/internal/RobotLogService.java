/*
 * Converts controller timestamps to lifetime timestamps through the injected LifetimeLogger, as
 * milliseconds or as formatted text, and triggers saving of the log list.
 */
package com.ur.polyscope.logging.internal;

import com.ur.logging.histogram.LifetimeLogger;

import javax.inject.Inject;

public class RobotLogService
{
  private LifetimeLogger lifetimeLogger;

  @Inject
  public RobotLogService(LifetimeLogger lifetimeLogger)
  {
    this.lifetimeLogger = lifetimeLogger;
  }

  public String getTime(long controllerTimestamp)
  {
    // Formats the same value that getTimeInMillis returns.
    return LifetimeLogger.getTimeString(lifetimeLogger.controllerTimestampToLifetimeTimestamp(controllerTimestamp));
  }

  public long getTimeInMillis(long controllerTimestamp)
  {
    return lifetimeLogger.controllerTimestampToLifetimeTimestamp(controllerTimestamp);
  }


  public void saveLoglistMessages()
  {
    // Static call; it does not use the injected logger.
    LifetimeLogger.saveLoglistMessages();
  }

}
