// Stand-in for the host program's class: lays widgets out in rows and columns of a card.
package com.ur.swing;

import com.ur.swing.g5.CardBorder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FormBuilder {

  public enum PanelConstraints {
    FILL_ROWS
  }

  private final JPanel panel = new JPanel(new GridBagLayout());
  private final List<Component> cells = new ArrayList<Component>();
  private final List<Integer> cellColumns = new ArrayList<Integer>();
  private int row;
  private int column;

  public FormBuilder label(String text) {
    return component(new JLabel(text));
  }

  public FormBuilder label(Icon icon, String text) {
    return component(new JLabel(text, icon, JLabel.LEADING));
  }

  public FormBuilder label(JComponent component, PanelConstraints constraints) {
    panel.add(component, constraints(GridBagConstraints.REMAINDER));
    column++;
    return this;
  }

  public FormBuilder component(JComponent component) {
    panel.add(component, constraints(1));
    cells.add(component);
    cellColumns.add(column);
    column++;
    return this;
  }

  public FormBuilder spacer() {
    return component((JComponent) Box.createHorizontalStrut(0));
  }

  public FormBuilder end() {
    row++;
    column = 0;
    return this;
  }

  public FormBuilder groupColumns(int... columns) {
    int width = 0;
    for (int i = 0; i < cells.size(); i++) {
      if (inColumns(cellColumns.get(i), columns)) {
        width = Math.max(width, cells.get(i).getPreferredSize().width);
      }
    }
    return setWidth(width, columns);
  }

  public FormBuilder fixedSizeColumnAndWidthPairs(int... columnAndWidth) {
    for (int i = 0; i + 1 < columnAndWidth.length; i += 2) {
      setWidth(columnAndWidth[i + 1], columnAndWidth[i]);
    }
    return this;
  }

  public JPanel getCardPanel(String title) {
    panel.setBorder(new CardBorder(title));
    return panel;
  }

  private GridBagConstraints constraints(int height) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = column;
    c.gridy = row;
    c.gridheight = height;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(2, 5, 2, 5);
    return c;
  }

  private FormBuilder setWidth(int width, int... columns) {
    for (int i = 0; i < cells.size(); i++) {
      if (inColumns(cellColumns.get(i), columns)) {
        cells.get(i).setPreferredSize(new Dimension(width, cells.get(i).getPreferredSize().height));
      }
    }
    return this;
  }

  private static boolean inColumns(int column, int... columns) {
    for (int c : columns) {
      if (c == column) {
        return true;
      }
    }
    return false;
  }
}
