// Stand-in for the host program's class: contributes a footer to the run screen.
package com.ur.swing.extensible;

import javax.swing.JComponent;

public interface FooterExtension {

  JComponent createFooter();
}
