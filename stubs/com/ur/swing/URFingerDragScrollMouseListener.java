// Stand-in for the host program's class: scrolls a component's viewport as a finger drags over it.
package com.ur.swing;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class URFingerDragScrollMouseListener extends MouseAdapter {

  private final JComponent component;
  private Point pressed;

  public URFingerDragScrollMouseListener(JComponent component) {
    this.component = component;
    component.addMouseListener(this);
    component.addMouseMotionListener(this);
  }

  @Override
  public void mousePressed(MouseEvent e) {
    pressed = e.getPoint();
  }

  @Override
  public void mouseDragged(MouseEvent e) {
    if (pressed != null) {
      Rectangle view = component.getVisibleRect();
      view.translate(pressed.x - e.getX(), pressed.y - e.getY());
      component.scrollRectToVisible(view);
    }
  }
}
