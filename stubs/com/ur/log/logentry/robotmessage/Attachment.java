// Stand-in for the host program's class: a file that the controller attaches to a message.
package com.ur.log.logentry.robotmessage;

import java.io.File;

public class Attachment {

  private final File file;

  public Attachment(File file) {
    this.file = file;
  }

  public File getFile() {
    return file;
  }
}
