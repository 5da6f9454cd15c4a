// Stand-in for the host program's class: switches between the cards of a FlippablePanel.
package com.ur.swing;

public interface FlipManager {

  boolean switchTo(Class<? extends CardPanel> cardClass, Object argument);

  boolean canSwitchTo(Class<? extends CardPanel> cardClass);

  boolean isParentVisible();

  boolean isCardStackEmpty();
}
