// Stand-in for the host program's class: the bounds of the G3 header tool bar.
package com.ur.swing.g3;

import java.awt.Rectangle;

public class GlassPaneHeaderToolBar {

  public static final Rectangle HEADER_TOOLBAR_BOUNDS = new Rectangle(0, 0, 1024, 60);
}
