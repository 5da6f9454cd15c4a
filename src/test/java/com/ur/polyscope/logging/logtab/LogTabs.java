/*
 * Builds the log tab from the host's builder and builds error-code messages to push into it. It
 * changes the tab's filters, toggles, text field and selection on the event thread, and reads back
 * which entries are listed and how a row is drawn. send notifies the message's subscribers and
 * then forces the tab's model to update, so the message is already in the model when send returns.
 * The message is returned so callers can find its entry by identity.
 */
package com.ur.polyscope.logging.logtab;

import com.ur.log.LogTab;
import com.ur.log.logentry.LogEntry;
import com.ur.log.logentry.robotmessage.Attachment;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.constants.errorcodes.MessageSource;
import com.ur.view.constants.errorcodes.ReportLevel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import host.TestHost;

/**
 * The log tab as the example program builds it, and messages sent to it as the host sends them.
 */
class LogTabs {

  static InnerLogTab tab() throws Exception {
    return (InnerLogTab) TestHost.builder().get(LogTab.class);
  }

  static RobotMessage send(ReportLevel level, ErrorCode code, String text, File attachment) throws Exception {
    return send(message(level, code, text, attachment));
  }

  /**
   * Every message gets type ERROR_CODE and source UA. The code and the attachment may be null, and
   * an attachment file does not have to exist yet.
   */
  static RobotMessage message(ReportLevel level, ErrorCode code, String text, File attachment) {
    RobotMessage message = new RobotMessage();
    message.type = RobotMessageType.ERROR_CODE;
    message.source = MessageSource.UA;
    message.warningLevel = level;
    message.errorCode = code;
    message.message = text;
    message.attachment = attachment == null ? null : new Attachment(attachment);
    return message;
  }

  static RobotMessage send(RobotMessage message) throws Exception {
    message.notifyAllSubscribers();
    tab().robotLogModel.forceUpdateModel();
    return message;
  }

  /**
   * The three level toggles are set first, and the layout strategy then refilters the list once
   * with their new states.
   */
  static void filters(final InnerLogTab tab, final boolean information, final boolean warning, final boolean error)
      throws Exception {
    onEdt(new Runnable() {
      @Override
      public void run() {
        tab.filterInformation.setSelected(information);
        tab.filterWarning.setSelected(warning);
        tab.filterErrors.setSelected(error);
        tab.layoutStrategy.filterMessages(tab);
      }
    });
  }

  static void toggle(final AbstractButton toggle, final boolean selected) throws Exception {
    onEdt(new Runnable() {
      @Override
      public void run() {
        toggle.setSelected(selected);
      }
    });
  }

  static void type(final JTextField field, final String text) throws Exception {
    onEdt(new Runnable() {
      @Override
      public void run() {
        field.setText(text);
      }
    });
  }

  static void onEdt(Runnable runnable) throws Exception {
    TestHost.onEdt(runnable);
  }

  /**
   * findIndex is negative for a message that is filtered out, dropped or cleared.
   */
  static boolean listed(InnerLogTab tab, RobotMessage message) {
    return tab.robotLogModel.findIndex(message) >= 0;
  }

  /**
   * Invalid entries, such as the row after the newest message, are skipped. For example, a model
   * with two messages plus that row gives a list of two texts.
   */
  static List<String> listedTexts(InnerLogTab tab) {
    List<String> texts = new ArrayList<String>();
    for (int i = 0; i < tab.robotLogModel.getSize(); i++) {
      LogEntry entry = tab.robotLogModel.getLogEntry(i);
      if (entry.isValid()) {
        texts.add(entry.getMessage().message);
      }
    }
    return texts;
  }

  static void select(final InnerLogTab tab, final RobotMessage message) throws Exception {
    onEdt(new Runnable() {
      @Override
      public void run() {
        // The list index is the model index of the message's entry.
        tab.logEntries.setSelectedIndex(tab.robotLogModel.findIndex(message));
      }
    });
  }

  /**
   * The colour the list draws the message's row in while the attachment toggle is on.
   */
  static Color foregroundWhileOnlyAttachments(InnerLogTab tab, RobotMessage message) throws Exception {
    // The row is rendered while the toggle is on, and the toggle is turned off again before the
    // colour is returned. The message must be listed so that findIndex yields a valid row.
    toggle(tab.filterAttachment, true);
    int index = tab.robotLogModel.findIndex(message);
    Component cell = tab.logEntries.getCellRenderer().getListCellRendererComponent(tab.logEntries,
        tab.robotLogModel.getLogEntry(index), index, false, false);
    toggle(tab.filterAttachment, false);
    return cell.getForeground();
  }

  /**
   * Components of the tab that are shown: they and all their parents up to the tab are visible.
   */
  static List<Component> shown(Container root, Class<?> type) {
    // Recursion stops at any invisible child, so the whole hidden subtree under it is skipped. The
    // root's own visibility is not checked, and the root itself is never added.
    List<Component> found = new ArrayList<Component>();
    for (Component child : root.getComponents()) {
      if (child.isVisible()) {
        if (type.isInstance(child)) {
          found.add(child);
        }
        if (child instanceof Container) {
          found.addAll(shown((Container) child, type));
        }
      }
    }
    return found;
  }
}
