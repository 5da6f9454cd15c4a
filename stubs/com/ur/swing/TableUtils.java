// Stand-in for the host program's class: the colours of table and list rows.
package com.ur.swing;

import java.awt.Color;

public class TableUtils {

  public static final Color ODD_ROW_COLOR = new Color(240, 240, 240);
  private static final Color EVEN_ROW_COLOR = Color.WHITE;
  private static final Color SELECTED_ROW_COLOR = new Color(184, 207, 229);

  public static Color getRowColor(int row, boolean isSelected) {
    if (isSelected) {
      return SELECTED_ROW_COLOR;
    }
    return row % 2 == 1 ? ODD_ROW_COLOR : EVEN_ROW_COLOR;
  }
}
