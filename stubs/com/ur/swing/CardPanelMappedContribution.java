// Stand-in for the host program's class: cards a bundle adds to the host, by the card class they stand for.
package com.ur.swing;

import java.util.Map;

public interface CardPanelMappedContribution {

  Map<Class<? extends CardPanel>, Class<? extends CardPanel>> mappedContribution();
}
