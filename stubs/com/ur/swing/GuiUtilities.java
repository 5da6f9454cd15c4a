// Stand-in for the host program's class: Swing helpers of the host.
package com.ur.swing;

import java.awt.Dimension;

import javax.swing.JScrollPane;

public class GuiUtilities {

  public static void setScrollbarWidthLarge(JScrollPane scrollPane) {
    scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(40, 0));
  }
}
