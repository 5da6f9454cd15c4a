/*
 * Contributes a card panel mapping in which InnerLogTab maps to itself, building a new map on
 * every call.
 */
package com.ur.polyscope.logging.internal;

import com.ur.polyscope.logging.logtab.InnerLogTab;
import com.ur.swing.CardPanel;
import com.ur.swing.CardPanelMappedContribution;

import java.util.HashMap;
import java.util.Map;

public class LogTabCardPanelContribution implements CardPanelMappedContribution
{

  @Override
  public Map<Class<? extends CardPanel>, Class<? extends CardPanel>> mappedContribution()
  {
    // Double-brace initialization creates an anonymous HashMap subclass holding one entry.
    return new HashMap<Class<? extends CardPanel>, Class<? extends CardPanel>>()
    {
      {
        put(InnerLogTab.class, InnerLogTab.class);
      }
    };
  }
}
