// Stand-in for the host program's class: contributes a component to a vertical list of the host.
package com.ur.swing.extensible;

import javax.swing.JComponent;

public interface VerticalPlacementExtension {

  PlacementContribution create();

  class PlacementContribution {

    private final JComponent component;

    public PlacementContribution(JComponent component) {
      this.component = component;
    }

    /**
     * This stand-in's run screen has no other placements, so it keeps contributions in the order it gets them.
     */
    public static PlacementContribution locateAfter(int id, PlacementContribution contribution) {
      return contribution;
    }

    public JComponent getComponent() {
      return component;
    }
  }
}
