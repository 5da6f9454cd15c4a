// Stand-in for the host program's class: a view that takes the components contributed to its point.
package com.ur.swing.extensible;

import javax.swing.JComponent;

public interface AddToView {

  void addComponent(JComponent component);
}
