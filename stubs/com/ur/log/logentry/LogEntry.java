// Stand-in for the host program's class: one line of the log, made from a robot message.
package com.ur.log.logentry;

import com.ur.log.logentry.robotmessage.Attachment;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.view.constants.errorcodes.ReportLevel;

public class LogEntry {

  private final RobotMessage message;
  private final String friendlyTime;
  private final String technicalTime;
  private final LogEntryAttachmentState attachmentState;
  private String suggestion;

  public LogEntry(RobotMessage message, String friendlyTime, String technicalTime) {
    this.message = message;
    this.friendlyTime = friendlyTime;
    this.technicalTime = technicalTime;
    this.attachmentState = new LogEntryAttachmentState(message.attachment);
  }

  public RobotMessage getMessage() {
    return message;
  }

  public ReportLevel getWarningLevel() {
    return message.warningLevel == null ? ReportLevel.INFO : message.warningLevel;
  }

  public LogEntryAttachmentState getAttachmentState() {
    return attachmentState;
  }

  public Attachment getAttachment() {
    return message.attachment;
  }

  public boolean isValid() {
    return true;
  }

  public boolean isRuntimeException() {
    return false;
  }

  public String getSuggestion() {
    return suggestion;
  }

  public void setSuggestion(String suggestion) {
    this.suggestion = suggestion;
  }

  public String getFriendlyMessageCodeExplanation() {
    return message.errorCode == null ? "!explanation!" : message.errorCode.getExplanation();
  }

  public String getFriendlyMessageCodeSuggestion() {
    return message.errorCode == null ? "!suggestion!" : message.errorCode.getSuggestion();
  }

  public String getFriendlyMessageCodeSuggestionLabel(LanguagePack languagePack) {
    return languagePack.suggestion();
  }

  public String getDisplay(boolean html) {
    StringBuilder line = new StringBuilder(friendlyTime).append("  ").append(technicalTime).append("  ").append(message.source);
    if (message.errorCode != null) {
      line.append("  C").append(message.errorCode.getId()).append("A").append(message.errorArgument);
    }
    return line.append("  ").append(message).toString();
  }

  public String export() {
    return getDisplay(false);
  }

  @Override
  public String toString() {
    return getDisplay(false);
  }
}
