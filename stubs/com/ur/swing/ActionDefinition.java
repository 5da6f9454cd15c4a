// Stand-in for the host program's class: an action and where the host shows it.
package com.ur.swing;

import javax.swing.Action;

public interface ActionDefinition extends Action {

  enum Function {
    APPLICATION_HEADER, INLINE_ACTION
  }
}
