// Stand-in for the host program's class: text that the on-screen keyboard edits.
package com.ur.swing.text;

public interface TextHolder {

  String getText();

  void setText(String text);
}
