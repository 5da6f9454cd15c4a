// Stand-in for the host program's class: shows one of its cards at a time and enters and exits them.
package com.ur.swing.flippable;

import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;

import java.awt.CardLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public class FlippablePanel extends JPanel implements FlipManager {

  private final CardLayout layout = new CardLayout();
  private final Map<Class<? extends CardPanel>, CardPanel> cards = new HashMap<Class<? extends CardPanel>, CardPanel>();
  private CardPanel active;
  private boolean entered;

  public FlippablePanel() {
    setLayout(layout);
  }

  public void addCardPanel(Class<? extends CardPanel> cardClass, CardPanel card) {
    cards.put(cardClass, card);
    card.setFlipManager(this);
    add(card, cardClass.getName());
  }

  public void addCardPanel(CardPanel card) {
    addCardPanel(card.getClass(), card);
  }

  public void switchTo(Class<? extends CardPanel> cardClass) {
    boolean wasEntered = entered;
    exitActiveChild();
    show(cardClass);
    if (wasEntered) {
      enterActiveChild(null);
    }
  }

  @Override
  public boolean switchTo(Class<? extends CardPanel> cardClass, Object argument) {
    if (!canSwitchTo(cardClass)) {
      return false;
    }
    exitActiveChild();
    show(cardClass);
    enterActiveChild(argument);
    return true;
  }

  public void enterActiveChild(Object argument) {
    if (active != null && !entered) {
      entered = true;
      active.enter(argument);
    }
  }

  public void exitActiveChild() {
    if (active != null && entered) {
      entered = false;
      active.exit();
    }
  }

  @Override
  public boolean canSwitchTo(Class<? extends CardPanel> cardClass) {
    return cards.containsKey(cardClass);
  }

  @Override
  public boolean isParentVisible() {
    return getParent() != null && getParent().isVisible();
  }

  /**
   * This stand-in stacks no cards over the shown one.
   */
  @Override
  public boolean isCardStackEmpty() {
    return true;
  }

  private void show(Class<? extends CardPanel> cardClass) {
    active = cards.get(cardClass);
    layout.show(this, cardClass.getName());
  }
}
