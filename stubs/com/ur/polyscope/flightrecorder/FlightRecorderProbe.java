// Stand-in for the host program's class: a source of diagnostics for the flight recorder.
package com.ur.polyscope.flightrecorder;

import java.io.PrintStream;
import java.util.List;

public interface FlightRecorderProbe {

  String getName();

  void start();

  void stop();

  void write(PrintStream out);

  List<FlightRecorderAttachment> getFileAttachments();
}
