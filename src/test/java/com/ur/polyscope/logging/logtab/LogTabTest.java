/*
 * Checks the log tab's model, list, detail panel and saved settings. Before each test the tab is
 * fetched again, the three level toggles are set on and the text filter is emptied. Messages go
 * through LogTabs.send, which notifies subscribers and forces a model update, and entries are
 * found by message identity. The checks also reach the lifetime log file, the settings file and a
 * second host start. They cover the length limit, the message kinds that are dropped, selection
 * kept across filtering, attachment export and the confirmed clear.
 */
package com.ur.polyscope.logging.logtab;

import static com.ur.polyscope.logging.logtab.LogTabs.filters;
import static com.ur.polyscope.logging.logtab.LogTabs.foregroundWhileOnlyAttachments;
import static com.ur.polyscope.logging.logtab.LogTabs.listed;
import static com.ur.polyscope.logging.logtab.LogTabs.listedTexts;
import static com.ur.polyscope.logging.logtab.LogTabs.select;
import static com.ur.polyscope.logging.logtab.LogTabs.send;
import static com.ur.polyscope.logging.logtab.LogTabs.shown;
import static com.ur.polyscope.logging.logtab.LogTabs.toggle;
import static com.ur.polyscope.logging.logtab.LogTabs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.log.LogTab;
import com.ur.log.logentry.LogEntry;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.polyscope.logging.internal.RobotLogService;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.constants.errorcodes.ReportLevel;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Test;

import host.TestHost;

public class LogTabTest {

  private InnerLogTab tab;

  @Before
  public void showAllLevels() throws Exception {
    tab = LogTabs.tab();
    filters(tab, true, true, true);
    type(tab.filterTextField, "");
  }

  private static String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), "UTF-8");
  }

  /**
   * Finds the export button by its component name among the shown buttons. It returns null when no
   * such button is visible, and a caller's isEnabled call then throws NullPointerException.
   */
  private JButton exportButton() {
    for (Component button : shown(tab, JButton.class)) {
      if (InnerLogTab.EXPORT_BUTTON.equals(button.getName())) {
        return (JButton) button;
      }
    }
    return null;
  }

  /**
   * Returns true when any shown label's text contains the given text. Labels without text are
   * skipped.
   */
  private boolean detailsShow(String text) {
    for (Component label : shown(tab, JLabel.class)) {
      if (((JLabel) label).getText() != null && ((JLabel) label).getText().contains(text)) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void aMessageIsListedLastAndItsLineGoesToTheLifetimeLog() throws Exception {
    RobotMessage message = send(ReportLevel.FAULT, ErrorCode.SAFETY_SYSTEM, "listed last", null);
    // The newest message is second to last; the row after it is the invalid entry checked below.
    int last = tab.robotLogModel.getSize() - 2;
    LogEntry entry = tab.robotLogModel.getLogEntry(last);
    assertTrue(entry.getMessage() == message);
    assertFalse(tab.robotLogModel.getLogEntry(last + 1).isValid());
    assertTrue(entry.getDisplay(false).endsWith("UA  C283A0  listed last"));
    // Saving writes the list to log_history.txt in the host home, and that file must contain the
    // entry's export form.
    TestHost.builder().get(RobotLogService.class).saveLoglistMessages();
    assertTrue(read(new File(TestHost.home(), "log_history.txt")).contains(entry.export()));
  }

  @Test
  public void anUpdateForcedOnTheEventThreadIsOnlyLoggedAndAppliedAfterItsEvent() throws Exception {
    // The message is built but not sent, so notifying it and forcing the update both happen inside
    // one event-thread task. The assertion runs only after that task has finished.
    final RobotMessage message = LogTabs.message(ReportLevel.FAULT, null, "sent on the event thread", null);
    LogTabs.onEdt(new Runnable() {
      @Override
      public void run() {
        message.notifyAllSubscribers();
        tab.robotLogModel.forceUpdateModel();
      }
    });
    assertTrue(listed(tab, message));
  }

  @Test
  public void levelTogglesListOnlyTheirLevelsAndAreSavedForTheNextStart() throws Exception {
    RobotMessage info = send(ReportLevel.INFO, null, "an information", null);
    RobotMessage warning = send(ReportLevel.WARNING, null, "a warning", null);
    RobotMessage violation = send(ReportLevel.VIOLATION, null, "a violation", null);
    RobotMessage developer = send(ReportLevel.DEVL_WARNING, null, "a developer warning", null);
    assertTrue(listed(tab, info) && listed(tab, warning) && listed(tab, violation));
    // A developer warning is not listed even with all three level toggles on.
    assertFalse(listed(tab, developer));

    toggle(tab.filterWarning, false);
    assertTrue(listed(tab, info) && listed(tab, violation));
    assertFalse(listed(tab, warning));
    toggle(tab.filterErrors, false);
    toggle(tab.filterInformation, false);
    // With every level toggle off, no valid entry is left; listedTexts counts only valid entries.
    assertEquals(Arrays.asList(), listedTexts(tab));

    // Toggle states are saved to logging.properties in the folder named by the host.settings
    // property. The warnings and errors keys read "false" here.
    Properties saved = new Properties();
    saved.load(new FileInputStream(new File(System.getProperty("host.settings"), "logging.properties")));
    assertEquals("false", saved.getProperty("showLogWarnings"));
    assertEquals("false", saved.getProperty("showLogErrors"));
    // Errors are switched back on before a second host starts, and the new host's tab must show
    // the saved states: information and warnings off, errors on.
    toggle(tab.filterErrors, true);
    InnerLogTab next = (InnerLogTab) TestHost.startAnother().get(LogTab.class);
    assertFalse(next.filterInformation.isSelected() || next.filterWarning.isSelected());
    assertTrue(next.filterErrors.isSelected());
  }

  @Test
  public void noMoreThanTheSettingsLengthIsKept() throws Exception {
    // The first message plus 40 more are sent. Afterwards exactly 40 valid entries remain and the
    // first message is gone.
    RobotMessage first = send(ReportLevel.INFO, null, "first of many", null);
    for (int i = 0; i < 40; i++) {
      send(ReportLevel.INFO, null, "message " + i, null);
    }
    filters(tab, true, true, true);
    assertFalse(listed(tab, first));
    assertEquals(40, listedTexts(tab).size());
  }

  @Test
  public void unwantedMessagesAreNeverLogged() throws Exception {
    // The text containing "inkognito" is dropped, but the later one containing "inkognitos" is
    // kept, so the rule is not a plain substring test. Bare messages typed as firmware update
    // status or program label are dropped as well.
    RobotMessage inkognito = send(ReportLevel.FAULT, null, "secret inkognito text", null);
    RobotMessage firmware = new RobotMessage();
    firmware.type = RobotMessageType.FIRMWARE_UPDATE_STATUS;
    RobotMessage labelled = new RobotMessage();
    labelled.type = RobotMessageType.PROGRAM_LABEL;
    send(firmware);
    send(labelled);
    RobotMessage kept = send(ReportLevel.FAULT, null, "inkognitos is another word", null);
    assertFalse(listed(tab, inkognito) || listed(tab, firmware) || listed(tab, labelled));
    assertTrue(listed(tab, kept));
  }

  @Test
  public void selectionStaysOnItsEntryWhenAFilterChanges() throws Exception {
    // The earlier warning is hidden by the filter change below, which shifts the indices; the
    // selection must still point at the same message.
    send(ReportLevel.WARNING, null, "hidden later", null);
    RobotMessage selected = send(ReportLevel.FAULT, ErrorCode.SAFETY_SYSTEM, "selected", null);
    select(tab, selected);
    toggle(tab.filterWarning, false);
    assertTrue(tab.robotLogModel.getLogEntry(tab.logEntries.getSelectedIndex()).getMessage() == selected);
  }

  @Test
  public void selectingAnEntryShowsItsExplanationAndSuggestionOrThePleaseSelectCard() throws Exception {
    // A message with an error code shows that code's explanation and suggestion, while a text-only
    // message shows the "Please select" card.
    RobotMessage coded = send(ReportLevel.VIOLATION, ErrorCode.JOINT_POSITION_DEVIATION_PROTECTIVE_STOP, "deviation", null);
    RobotMessage text = send(ReportLevel.INFO, null, "plain text", null);
    select(tab, coded);
    assertTrue(detailsShow(ErrorCode.JOINT_POSITION_DEVIATION_PROTECTIVE_STOP.getExplanation()));
    assertTrue(detailsShow(ErrorCode.JOINT_POSITION_DEVIATION_PROTECTIVE_STOP.getSuggestion()));
    assertFalse(detailsShow("Please select"));
    select(tab, text);
    assertTrue(detailsShow("Please select"));
  }

  @Test
  public void anAttachmentIsPendingUntilItsFileExistsThenExportsIntoTheExportFolder() throws Exception {
    // Clearing first leaves no entry with an attachment, so the attachment toggle starts out
    // disabled.
    TestHost.DIALOG.answerOk = true;
    TestHost.click((JButton) tab.clearLogToolPanel.getComponent(0));
    assertFalse(tab.filterAttachment.isEnabled());

    // nanoTime gives each run a file name that does not exist yet.
    File report = new File(TestHost.home(), "report-" + System.nanoTime() + ".txt");
    RobotMessage plain = send(ReportLevel.FAULT, ErrorCode.SAFETY_SYSTEM, "no report", null);
    RobotMessage withReport = send(ReportLevel.FAULT, ErrorCode.SAFETY_SYSTEM, "with report", report);
    TestHost.flush();
    assertTrue(tab.filterAttachment.isEnabled());
    select(tab, withReport);
    // While the file is missing, the details say "Report generating" and export stays disabled.
    assertTrue(detailsShow("Report generating"));
    assertFalse(exportButton().isEnabled());

    Files.write(report.toPath(), "report".getBytes("UTF-8"));
    // Polls up to 50 times with 100 ms pauses, about 5 seconds, for export to become enabled. A
    // timeout is only caught by the assertions that follow.
    for (int i = 0; i < 50 && !exportButton().isEnabled(); i++) {
      Thread.sleep(100);
      TestHost.flush();
    }
    assertFalse(detailsShow("Report generating"));
    File exportFolder = Files.createTempDirectory("export").toFile();
    // host.export points the export at a fresh temporary folder, where the file must appear under
    // its own name with its content.
    System.setProperty("host.export", exportFolder.getPath());
    TestHost.click(exportButton());
    assertEquals("report", read(new File(exportFolder, report.getName())));

    assertEquals(Color.GRAY, foregroundWhileOnlyAttachments(tab, plain));
  }

  @Test
  public void clearEmptiesTheListAndCacheOnlyAfterOk() throws Exception {
    RobotMessage message = send(ReportLevel.FAULT, null, "to be cleared", null);
    JButton clear = (JButton) tab.clearLogToolPanel.getComponent(0);
    // Answering Cancel still shows a dialog titled "Clear log" but keeps the message listed.
    TestHost.DIALOG.answerOk = false;
    TestHost.click(clear);
    assertEquals("Clear log", TestHost.DIALOG.shown.getTitle());
    assertTrue(listed(tab, message));

    TestHost.DIALOG.answerOk = true;
    TestHost.click(clear);
    // After OK, the model is empty, the clear button is disabled and the lifetime log still holds
    // the cleared text.
    assertEquals(0, tab.robotLogModel.getSize());
    assertFalse(clear.isEnabled());
    assertTrue(read(new File(TestHost.home(), "log_history.txt")).contains("to be cleared"));
    // Re-running the filters lists nothing, so the cleared entries are gone from the cache as well
    // as from the view.
    filters(tab, true, true, true);
    assertEquals(Arrays.asList(), listedTexts(tab));
  }

  @Test
  public void theTextFilterListsOnlyEntriesContainingTheTextInAnyCase() throws Exception {
    RobotMessage match = send(ReportLevel.INFO, null, "Gripper Opened", null);
    RobotMessage other = send(ReportLevel.INFO, null, "something else", null);
    // "gRIPPER" matches "Gripper Opened" because the text filter ignores case.
    type(tab.filterTextField, "gRIPPER");
    assertTrue(listed(tab, match));
    assertFalse(listed(tab, other));
  }
}
