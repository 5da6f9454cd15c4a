/*
 * Flight recorder probe that contributes only a file attachment; start, stop and write do nothing.
 * getFileAttachments first saves the log list, then attaches log_history.txt from the user's home
 * directory.
 */
package com.ur.polyscope.logging.internal;

import com.ur.polyscope.flightrecorder.FlightRecorderAttachment;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;

import java.io.PrintStream;
import java.util.List;

import javax.inject.Inject;

public class LogDiagnosticsProbe implements FlightRecorderProbe
{
  private RobotLogService robotLogService;

  @Inject
  LogDiagnosticsProbe(RobotLogService robotLogService)
  {
    this.robotLogService = robotLogService;
  }

  @Override
  public String getName()
  {
    return "Log History Probe";
  }

  @Override
  public void start()
  {

  }

  @Override
  public void stop()
  {

  }

  @Override
  public void write(PrintStream out)
  {
  }

  @Override
  public List<FlightRecorderAttachment> getFileAttachments()
  {
    // The save runs before collecting, and the file is attached only if it exists at that point.
    robotLogService.saveLoglistMessages();
    AttachmentCollector collector = new AttachmentCollector();
    // The file is limited to 1MB.
    collector.collect("log_history.txt", 2 * 512 * 1024);
    return collector.asList();
  }
}
