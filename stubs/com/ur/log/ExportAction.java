// Stand-in for the host program's class: copies a message's attachment into the export folder.
package com.ur.log;

import com.ur.log.logentry.robotmessage.Attachment;
import com.ur.util.logging.Log;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.AbstractAction;

public class ExportAction extends AbstractAction {

  private Attachment attachment;

  public ExportAction() {
    setEnabled(false);
  }

  public void setAttachment(Attachment attachment) {
    this.attachment = attachment;
    setEnabled(attachment != null);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    File folder = new File(System.getProperty("host.export", System.getProperty("user.home") + File.separator + "export"));
    folder.mkdirs();
    try {
      Files.copy(attachment.getFile().toPath(), new File(folder, attachment.getFile().getName()).toPath(),
          StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException ex) {
      Log.warning("Export failed: ", ex);
    }
  }
}
