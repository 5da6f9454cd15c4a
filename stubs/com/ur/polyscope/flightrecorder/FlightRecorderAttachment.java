// Stand-in for the host program's class: a named piece of data a probe hands to the flight recorder.
package com.ur.polyscope.flightrecorder;

public class FlightRecorderAttachment {

  private final String name;
  private final byte[] content;

  public FlightRecorderAttachment(String name, byte[] content) {
    this.name = name;
    this.content = content;
  }

  public String getName() {
    return name;
  }

  public byte[] getContent() {
    return content;
  }
}
