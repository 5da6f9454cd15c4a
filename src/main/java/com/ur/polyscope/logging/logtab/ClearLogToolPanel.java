/*
 * Shows a right-aligned Clear button that is enabled only while the log entry model is non-empty,
 * kept current by a list data listener on that model. Clicking it opens a confirmation dialog
 * whose texts come from the text resource. Only OK empties the model, by removing all elements and
 * then calling clearLogs.
 */
package com.ur.polyscope.logging.logtab;

import com.ur.logging.resources.TextResource;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.dialog.ConfirmationDialogListener;
import com.ur.swing.dialog.ConfirmationMessage;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class ClearLogToolPanel extends JPanel {

  private TextResource textResource;
  private JButton clear;

  ClearLogToolPanel(final LogEntryModel logEntryModel, TextResource textResource,
      final ConfirmationDialogCreator dialogCreator) {
    this.textResource = textResource;
    // Must run first, because it creates the button that the listener and the calls below use.
    initComponents();

    logEntryModel.addListDataListener(new ListDataListener() {

      public void intervalAdded(ListDataEvent e) {
        clear.setEnabled(!logEntryModel.isEmpty());
      }

      public void intervalRemoved(ListDataEvent e) {
        clear.setEnabled(!logEntryModel.isEmpty());
      }

      public void contentsChanged(ListDataEvent e) {
        clear.setEnabled(!logEntryModel.isEmpty());
      }
    });

    // Named with the shared constant from InnerLogTab so the button can be found by name.
    clear.setName(InnerLogTab.CLEAR_LOG);
    // Sets the initial state, since the listener only reacts to later changes.
    clear.setEnabled(!logEntryModel.isEmpty());

    clear.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        dialogCreator.showConfirmationDialog(confirmClearLog(), new ConfirmationDialogListener() {

          public void onOkClicked() {
            logEntryModel.removeAllElements();
            logEntryModel.clearLogs();
          }
        });
      }
    });
  }

  public ConfirmationMessage confirmClearLog() {
    return new ConfirmationMessage(textResource.confirmClearLogTitle(),
        textResource.confirmClearLogExplanation(), textResource.confirmClearLogAction(),
        textResource.cancelConfirmation());
  }

  private void initComponents() {

    clear = new JButton();

    setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

    clear.setText(textResource.clear());
    add(clear);
  }
}
