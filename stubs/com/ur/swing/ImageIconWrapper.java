// Stand-in for the host program's class: an icon that remembers its path; a null image fails.
package com.ur.swing;

import java.awt.Image;

import javax.swing.ImageIcon;

public class ImageIconWrapper extends ImageIcon {

  public ImageIconWrapper(String path, Image image) {
    super(image, path);
  }
}
