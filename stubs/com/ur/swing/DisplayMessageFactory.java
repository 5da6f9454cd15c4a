// Stand-in for the host program's class: shows a message in a balloon pop-up at a component.
package com.ur.swing;

import com.ur.util.swing.HTML;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.EdgedBalloonStyle;

public class DisplayMessageFactory {

  public static BindingRegistrationWasClosed informationWithoutTimeout(JComponent anchor, String message,
      BalloonTip.AttachLocation location, Dimension size, JComponent extra) {
    return show(anchor, message, location, size, extra, false);
  }

  public static BindingRegistrationWasClosed informCloseAnyClick(JComponent anchor, String message,
      BalloonTip.AttachLocation location, Dimension size, JComponent extra) {
    return show(anchor, message, location, size, extra, true);
  }

  private static BindingRegistrationWasClosed show(JComponent anchor, String message, BalloonTip.AttachLocation location,
      Dimension size, JComponent extra, boolean closeOnAnyClick) {
    JPanel contents = new JPanel(new BorderLayout());
    contents.setOpaque(false);
    contents.add(new JLabel(HTML.html(message)), BorderLayout.CENTER);
    if (extra != null) {
      contents.add(extra, BorderLayout.SOUTH);
    }
    final BalloonTip balloon = new BalloonTip(anchor, contents, new EdgedBalloonStyle(Color.WHITE, Color.GRAY),
        BalloonTip.Orientation.LEFT_BELOW, location, 20, 20, !closeOnAnyClick);
    size.setSize(balloon.getPreferredSize());
    final AWTEventListener anyClick = new AWTEventListener() {
      @Override
      public void eventDispatched(AWTEvent event) {
        if (event.getID() == MouseEvent.MOUSE_PRESSED
            && !SwingUtilities.isDescendingFrom(((MouseEvent) event).getComponent(), balloon)) {
          Toolkit.getDefaultToolkit().removeAWTEventListener(this);
          balloon.closeBalloon();
        }
      }
    };
    if (closeOnAnyClick) {
      Toolkit.getDefaultToolkit().addAWTEventListener(anyClick, AWTEvent.MOUSE_EVENT_MASK);
    }
    return new BindingRegistrationWasClosed() {
      @Override
      public void removeRegistration() {
        Toolkit.getDefaultToolkit().removeAWTEventListener(anyClick);
        balloon.closeBalloon();
      }

      @Override
      public boolean wasClosed() {
        return !balloon.isVisible();
      }
    };
  }
}
