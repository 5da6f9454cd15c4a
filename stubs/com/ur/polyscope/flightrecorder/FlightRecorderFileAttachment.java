// Stand-in for the host program's class: makes a flight recorder attachment from a file.
package com.ur.polyscope.flightrecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class FlightRecorderFileAttachment {

  public static FlightRecorderAttachment createLimitedFileAttachment(File file, int maxSize) {
    byte[] content = new byte[(int) Math.min(file.length(), maxSize)];
    int read = 0;
    try {
      InputStream in = new FileInputStream(file);
      try {
        int n;
        while (read < content.length && (n = in.read(content, read, content.length - read)) > 0) {
          read += n;
        }
      } finally {
        in.close();
      }
    } catch (IOException e) {
      System.err.println("Could not read " + file + ": " + e);
    }
    return new FlightRecorderAttachment(file.getName(), Arrays.copyOf(content, read));
  }
}
