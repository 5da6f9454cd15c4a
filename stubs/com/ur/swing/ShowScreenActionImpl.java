// Stand-in for the host program's class: an action that switches the host's screen to a card.
package com.ur.swing;

import java.awt.event.ActionEvent;

public class ShowScreenActionImpl extends AbstractActionDefinition {

  private static FlipManager screens;

  private final Class<? extends CardPanel> cardClass;
  private final Object argument;

  public ShowScreenActionImpl(Class<? extends CardPanel> cardClass, Object argument) {
    this.cardClass = cardClass;
    this.argument = argument;
  }

  public static void setScreens(FlipManager hostScreens) {
    screens = hostScreens;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    screens.switchTo(cardClass, argument);
  }
}
