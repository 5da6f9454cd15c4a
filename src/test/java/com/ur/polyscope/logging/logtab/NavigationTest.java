/*
 * Checks that the header's Run and Log buttons hide and show the log tab. GoToLog must show the
 * tab and select a given message, and for a null message it still shows the tab. A GoToLog from a
 * second host start cannot go anywhere, and hiding the parent of the host screens makes canGoTo
 * false.
 */
package com.ur.polyscope.logging.logtab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.log.GoToLog;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.view.constants.errorcodes.ReportLevel;

import java.awt.Component;

import org.junit.Test;

import host.TestHost;

public class NavigationTest {

  @Test
  public void theHeaderMenuEntryShowsTheLogTab() throws Exception {
    InnerLogTab tab = LogTabs.tab();
    TestHost.click(TestHost.headerButton("Run"));
    assertFalse(tab.isVisible());
    TestHost.click(TestHost.headerButton("Log"));
    assertTrue(tab.isVisible());
  }

  @Test
  public void goToLogShowsTheTabAndSelectsTheMessage() throws Exception {
    final InnerLogTab tab = LogTabs.tab();
    final GoToLog goToLog = TestHost.builder().get(GoToLog.class);
    final RobotMessage message = LogTabs.send(ReportLevel.FAULT, ErrorCode.SAFETY_SYSTEM, "go to me", null);
    // A later message is sent so that the selection check cannot pass just by landing on the
    // newest entry.
    LogTabs.send(ReportLevel.FAULT, ErrorCode.SAFETY_SYSTEM, "a later one", null);
    TestHost.click(TestHost.headerButton("Run"));
    assertTrue(goToLog.canGoTo());
    // goTo is called on the event thread because it changes the shown screen and the list
    // selection.
    LogTabs.onEdt(new Runnable() {
      @Override
      public void run() {
        assertTrue(goToLog.goTo(message));
      }
    });
    assertTrue(tab.isVisible());
    assertTrue(tab.robotLogModel.getLogEntry(tab.logEntries.getSelectedIndex()).getMessage() == message);

    TestHost.click(TestHost.headerButton("Run"));
    LogTabs.onEdt(new Runnable() {
      @Override
      public void run() {
        // With null, goTo still returns true and shows the tab without selecting a particular
        // message.
        assertTrue(goToLog.goTo(null));
      }
    });
    assertTrue(tab.isVisible());
  }

  @Test
  public void goToLogNeedsAFlipManagerAndAShownParent() throws Exception {
    // A host started a second time, on top of the main one, yields a GoToLog that reports false
    // from both canGoTo and goTo.
    GoToLog unplaced = TestHost.startAnother().get(GoToLog.class);
    assertFalse(unplaced.canGoTo());
    assertFalse(unplaced.goTo(null));

    Component parent = TestHost.screens().getParent();
    parent.setVisible(false);
    // The parent is made visible again in finally, so later tests find the screens shown even if
    // the assertion throws.
    try {
      assertFalse(TestHost.builder().get(GoToLog.class).canGoTo());
    } finally {
      parent.setVisible(true);
    }
  }
}
