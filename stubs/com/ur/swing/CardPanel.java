// Stand-in for the host program's class: a screen that the host flips to, entered and exited.
package com.ur.swing;

import javax.swing.JPanel;

public class CardPanel extends JPanel {

  private FlipManager flipManager;

  public void enter(Object from) {
  }

  public Object exit() {
    return null;
  }

  public FlipManager getFlipManager() {
    return flipManager;
  }

  public void setFlipManager(FlipManager flipManager) {
    this.flipManager = flipManager;
  }
}
