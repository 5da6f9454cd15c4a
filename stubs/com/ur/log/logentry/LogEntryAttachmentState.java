// Stand-in for the host program's class: whether a message's attachment file exists yet.
package com.ur.log.logentry;

import com.ur.log.logentry.robotmessage.Attachment;

public class LogEntryAttachmentState {

  private final Attachment attachment;
  private boolean exists;

  public LogEntryAttachmentState(Attachment attachment) {
    this.attachment = attachment;
    update();
  }

  public void update() {
    exists = attachment != null && attachment.getFile().exists();
  }

  public boolean hasAttachment() {
    return attachment != null;
  }

  public boolean noAttachment() {
    return attachment == null;
  }

  public boolean attachmentPending() {
    return attachment != null && !exists;
  }

  public boolean canExport() {
    return exists;
  }
}
