// Stand-in for the host program's class: told when the user confirms.
package com.ur.swing.dialog;

public interface ConfirmationDialogListener {

  void onOkClicked();
}
