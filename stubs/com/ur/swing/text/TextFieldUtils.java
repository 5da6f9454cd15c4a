// Stand-in for the host program's class: binds the host's on-screen keyboard to a text field.
package com.ur.swing.text;

import javax.swing.JTextField;

public class TextFieldUtils {

  /**
   * The host opens its touch keyboard here; with a real keyboard the field is edited directly.
   */
  public static void bindTextPicker(JTextField textField, TextHolder textHolder) {
  }
}
