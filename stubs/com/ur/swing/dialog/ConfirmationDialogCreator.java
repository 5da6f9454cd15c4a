// Stand-in for the host program's class: asks the user to confirm in a modal dialog.
package com.ur.swing.dialog;

import com.ur.swing.JFrameUtils;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ConfirmationDialogCreator {

  public void showConfirmationDialog(ConfirmationMessage message, ConfirmationDialogListener listener) {
    JFrame frame = JFrameUtils.getParentFrame().isPresent() ? JFrameUtils.getParentFrame().get() : null;
    Object[] options = {message.getOkText(), message.getCancelText()};
    int answer = JOptionPane.showOptionDialog(frame, message.getExplanation(), message.getTitle(),
        JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
    if (answer == 0) {
      listener.onOkClicked();
    }
  }
}
