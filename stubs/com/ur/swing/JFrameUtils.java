// Stand-in for the host program's class: the host's shown frame.
package com.ur.swing;

import com.ur.util.Optional;

import javax.swing.JFrame;

public class JFrameUtils {

  private static JFrame parentFrame;

  public static void setParentFrame(JFrame frame) {
    parentFrame = frame;
  }

  public static Optional<JFrame> getParentFrame() {
    return Optional.ofNullable(parentFrame);
  }
}
