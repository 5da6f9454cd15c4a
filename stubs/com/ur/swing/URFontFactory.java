// Stand-in for the host program's class: fonts relative to the host's base font.
package com.ur.swing;

import java.awt.Font;

public class URFontFactory {

  public enum Typeface {
    SANS_SERIF(Font.SANS_SERIF), MONOSPACED(Font.MONOSPACED);

    private final String family;

    Typeface(String family) {
      this.family = family;
    }
  }

  public enum Size {
    TINY(10), SMALL(12);

    private final int points;

    Size(int points) {
      this.points = points;
    }
  }

  public Font getRelativeFont(Typeface typeface, Size size) {
    return new Font(typeface.family, Font.PLAIN, size.points);
  }

  public Font getRelativeFont(Size size) {
    return getRelativeFont(Typeface.SANS_SERIF, size);
  }
}
