// Stand-in for the host program's class: the controller's master board at one time.
package com.ur.monitor.model;

public class Masterboard {

  private final long timestamp;

  public Masterboard(long timestamp) {
    this.timestamp = timestamp;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
