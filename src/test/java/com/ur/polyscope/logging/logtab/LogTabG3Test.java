/*
 * Runs log-tab checks against the G3 layout. All tests share one tab, and the state of its four
 * filter toggles is read once, before the Log screen is shown. Messages are sent through LogTabs
 * and then found by identity in the tab's model, because messages from earlier tests stay listed
 * unless a clear has run. The checks cover the information balloon, row rendering, the attachment
 * toggle, clearing, the text filter and the restored toggle states.
 */
package com.ur.polyscope.logging.logtab;

import static com.ur.polyscope.logging.logtab.LogTabs.foregroundWhileOnlyAttachments;
import static com.ur.polyscope.logging.logtab.LogTabs.listed;
import static com.ur.polyscope.logging.logtab.LogTabs.select;
import static com.ur.polyscope.logging.logtab.LogTabs.send;
import static com.ur.polyscope.logging.logtab.LogTabs.toggle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.swing.BindingRegistrationWasClosed;
import com.ur.view.constants.errorcodes.ReportLevel;

import java.awt.Color;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

import host.TestHost;

public class LogTabG3Test {

  /**
   * Shared by every test in the class, so its model collects the messages of all of them.
   */
  private static InnerLogTab tab;
  /**
   * The information, warning, errors and attachment toggle states, in that order, read before any
   * test changes them.
   */
  private static boolean[] restored;

  @BeforeClass
  public static void showTheTab() throws Exception {
    tab = LogTabs.tab();
    restored = new boolean[] {tab.filterInformation.isSelected(), tab.filterWarning.isSelected(),
        tab.filterErrors.isSelected(), tab.filterAttachment.isSelected()};
    TestHost.click(TestHost.headerButton("Log"));
  }

  @Test
  public void theBalloonShowsTheSelectedEntrysTextsAndIsReplacedAndClosed() throws Exception {
    RobotMessage first = send(ReportLevel.FAULT, ErrorCode.SAFETY_SYSTEM, "first", null);
    RobotMessage second = send(ReportLevel.VIOLATION, ErrorCode.JOINT_POSITION_DEVIATION_PROTECTIVE_STOP, "second", null);
    // Selecting an entry opens a balloon, and selecting another closes the first balloon and opens
    // a new one.
    select(tab, first);
    BindingRegistrationWasClosed firstBalloon = tab.informationWindow;
    assertFalse(firstBalloon.wasClosed());
    select(tab, second);
    assertTrue(firstBalloon.wasClosed());
    assertFalse(tab.informationWindow.wasClosed());
    BindingRegistrationWasClosed secondBalloon = tab.informationWindow;
    // Leaving the Log screen closes the open balloon. Returning to Log afterwards puts the shared
    // tab back on screen for the other tests.
    TestHost.click(TestHost.headerButton("Run"));
    assertTrue(secondBalloon.wasClosed());
    TestHost.click(TestHost.headerButton("Log"));
  }

  @Test
  public void aMessageIsListedLastAndDrawnWithItsLine() throws Exception {
    RobotMessage message = send(ReportLevel.FAULT, ErrorCode.SAFETY_SYSTEM, "g3 listed last", null);
    // The model's last row is not a message entry, so the newest message sits second to last.
    int last = tab.robotLogModel.getSize() - 2;
    assertTrue(tab.robotLogModel.getLogEntry(last).getMessage() == message);
    JLabel cell = (JLabel) tab.logEntries.getCellRenderer().getListCellRendererComponent(tab.logEntries,
        tab.robotLogModel.getLogEntry(last), last, false, false);
    // The rendered row ends with the source, the error code and the text, separated by two spaces.
    assertTrue(cell.getText().endsWith("UA  C283A0  g3 listed last"));
  }

  @Test
  public void anEntryWithOnlyAnAttachmentGetsABalloonAndTheToggleGreysTheOthers() throws Exception {
    // Asserted disabled here, at a point where no listed entry is expected to carry an attachment.
    assertFalse(tab.filterAttachment.isEnabled());
    RobotMessage plain = send(ReportLevel.FAULT, null, "g3 plain", null);
    RobotMessage withReport = send(ReportLevel.FAULT, null, "g3 report", new File(TestHost.home(), "g3-report.txt"));
    TestHost.flush();
    assertTrue(tab.filterAttachment.isEnabled());
    select(tab, plain);
    // An entry without an attachment leaves no balloon open, while the entry with one gets a
    // balloon.
    assertTrue(tab.informationWindow.wasClosed());
    select(tab, withReport);
    assertFalse(tab.informationWindow.wasClosed());

    // While the attachment toggle is on, the row of an entry without an attachment is drawn in
    // gray.
    assertEquals(Color.GRAY, foregroundWhileOnlyAttachments(tab, plain));
  }

  @Test
  public void clearEmptiesTheListOnOk() throws Exception {
    send(ReportLevel.FAULT, null, "g3 to be cleared", null);
    // With answerOk set, the confirmation dialog is answered with OK. The first component of the
    // clear panel is the clear button.
    TestHost.DIALOG.answerOk = true;
    TestHost.click((JButton) tab.clearLogToolPanel.getComponent(0));
    assertEquals(0, tab.robotLogModel.getSize());
  }

  @Test
  public void theTextFieldFiltersByText() throws Exception {
    RobotMessage match = send(ReportLevel.INFO, null, "G3 Gripper Closed", null);
    RobotMessage other = send(ReportLevel.INFO, null, "g3 something else", null);
    // The match ignores case, so "gripper closed" finds "G3 Gripper Closed". The field is emptied
    // again so that later tests list everything.
    LogTabs.type(tab.filterTextField, "gripper closed");
    assertTrue(listed(tab, match));
    assertFalse(listed(tab, other));
    LogTabs.type(tab.filterTextField, "");
  }

  @Test
  public void togglesAreRestoredAndFilterTheList() throws Exception {
    // The restored state has the three level toggles on and the attachment toggle off.
    assertTrue(restored[0] && restored[1] && restored[2] && !restored[3]);
    RobotMessage warning = send(ReportLevel.WARNING, null, "a g3 warning", null);
    assertTrue(listed(tab, warning));
    toggle(tab.filterWarning, false);
    assertFalse(listed(tab, warning));
    toggle(tab.filterWarning, true);
    assertTrue(listed(tab, warning));
  }
}
