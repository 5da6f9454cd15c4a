// Stand-in for the host program's class: contributes an action to a menu of the host's header.
package com.ur.swing.extensible;

import javax.swing.Action;

public interface MenuExtension {

  MenuContribution create();

  class MenuContribution {

    private final Action action;
    private boolean last;

    public MenuContribution(Action action, String group) {
      this.action = action;
    }

    protected static void locateLast(MenuContribution contribution) {
      contribution.last = true;
    }

    public Action getAction() {
      return action;
    }

    public boolean isLast() {
      return last;
    }
  }
}
