package com.ur.polyscope.logging.internal;

import java.awt.CardLayout;
import java.awt.Container;

/**
 * The cast throws ClassCastException if the container uses any layout other than CardLayout.
 */
public class CardLayoutUtil
{
  /**
   * Shows the card added under the given name; the container must use a CardLayout.
   */
  public static void flipToCard(Container container, String name)
  {
    ((CardLayout) container.getLayout()).show(container, name);
  }
}
