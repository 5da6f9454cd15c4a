// Stand-in for the host program's class: tags a component with its help page.
package com.ur.swing.help;

import javax.swing.JComponent;

public class HelpIdAssigner {

  public void assignHelpId(JComponent component, String helpId) {
    component.putClientProperty("HelpId", helpId);
  }
}
