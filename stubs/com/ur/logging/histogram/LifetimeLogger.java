// Stand-in for the host program's class: the robot's lifetime clock and the log history file.
package com.ur.logging.histogram;

import com.ur.util.logging.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class LifetimeLogger {

  private static final List<String> logLines = new ArrayList<String>();

  public long controllerTimestampToLifetimeTimestamp(long controllerTimestamp) {
    return controllerTimestamp;
  }

  public static String getTimeString(long lifetimeMillis) {
    if (lifetimeMillis < 0) {
      return "--:--:--";
    }
    long seconds = lifetimeMillis / 1000;
    return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
  }

  public static synchronized void addLogLine(String line) {
    logLines.add(line);
  }

  public static synchronized void saveLoglistMessages() {
    if (logLines.isEmpty()) {
      return;
    }
    File file = new File(System.getProperty("user.home"), "log_history.txt");
    try {
      Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
      try {
        for (String line : logLines) {
          out.write(line + System.lineSeparator());
        }
      } finally {
        out.close();
      }
      logLines.clear();
    } catch (IOException e) {
      Log.warning("Could not save " + file + ": ", e);
    }
  }
}
