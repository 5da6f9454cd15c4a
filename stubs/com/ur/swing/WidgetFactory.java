// Stand-in for the host program's class: makes the host's standard widgets.
package com.ur.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class WidgetFactory {

  public JLabel createLabel(String text) {
    return new JLabel(text);
  }

  public JLabel createColumnTitle(String text) {
    JLabel title = new JLabel(text);
    title.setFont(title.getFont().deriveFont(Font.BOLD));
    return title;
  }

  public JToggleButton createToggleButton(Action action) {
    return new JToggleButton(action);
  }

  public JTextField createTextField() {
    return new JTextField();
  }

  public JList createList() {
    return new JList();
  }

  public JScrollPane scrollable(JComponent component) {
    return new JScrollPane(component);
  }

  public JPanel verticalPanel(int gap) {
    JPanel panel = new JPanel() {
      @Override
      protected void addImpl(Component component, Object constraints, int index) {
        ((JComponent) component).setAlignmentX(LEFT_ALIGNMENT);
        super.addImpl(component, constraints, index);
      }
    };
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.setBorder(BorderFactory.createEmptyBorder(gap, 0, gap, 0));
    return panel;
  }

  public JPanel createTitleValuePair(String title, JLabel value) {
    JPanel pair = new JPanel(new BorderLayout());
    pair.add(createColumnTitle(title), BorderLayout.NORTH);
    pair.add(value, BorderLayout.CENTER);
    return pair;
  }
}
