/*
 * Gathers flight recorder attachments into one list. Relative paths are resolved against the
 * user's home directory, and files that exist are wrapped as size-limited attachments.
 */
package com.ur.polyscope.logging.internal;

import com.ur.polyscope.flightrecorder.FlightRecorderAttachment;
import com.ur.polyscope.flightrecorder.FlightRecorderFileAttachment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachmentCollector
{
  private final String home;

  private final List<FlightRecorderAttachment> attachments;

  public AttachmentCollector()
  {
    this.home = System.getProperty("user.home");

    this.attachments = new ArrayList<FlightRecorderAttachment>();
  }
  
  public void collect(String filePath, int maxSize)
  {
    File file = new File(home + File.separator + filePath);
    
    collect(file, maxSize);
  }

  public void collect(File file, int maxSize)
  {
    // A missing file is skipped without error, so the list may stay empty.
    if (file.exists())
    {
      collect(FlightRecorderFileAttachment.createLimitedFileAttachment(file, maxSize));
    }
  }

  public void collect(FlightRecorderAttachment attachment)
  {
    attachments.add(attachment);
  }

  public List<FlightRecorderAttachment> asList()
  {
    // Returns the collector's own list, not a copy, so later collect calls show up in it.
    return this.attachments;
  }

}
