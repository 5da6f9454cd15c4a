// Stand-in for the host program's class: contributes a component to a vertical list of the host.
package com.ur.swing.extensible;

import javax.swing.JComponent;

public interface VerticalPlacementExtension {

  PlacementContribution create();

  class PlacementContribution {

    private final JComponent component;
    private int after = -1;

    public PlacementContribution(JComponent component) {
      this.component = component;
    }

    public static PlacementContribution locateAfter(int id, PlacementContribution contribution) {
      contribution.after = id;
      return contribution;
    }

    public JComponent getComponent() {
      return component;
    }

    public int getAfter() {
      return after;
    }
  }
}
