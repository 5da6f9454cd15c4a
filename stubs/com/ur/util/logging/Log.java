// Stand-in for the host program's class: the host's log; errors and warnings go to standard error.
package com.ur.util.logging;

public class Log {

  public static void error(String message) {
    System.err.println("ERROR " + message);
  }

  public static void warning(String message, Throwable cause) {
    System.err.println("WARNING " + message + cause);
  }

  /**
   * Debug messages are below the level this log writes.
   */
  public static void debug(String message) {
  }
}
