// Stand-in for the host program's class: the titled border of a G5 card.
package com.ur.swing.g5;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class CardBorder extends TitledBorder {

  public CardBorder(String title) {
    super(BorderFactory.createEmptyBorder(20, 10, 10, 10), title);
  }
}
