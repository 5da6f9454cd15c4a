// Stand-in for the host program's class: wraps text in HTML tags for Swing labels.
package com.ur.util.swing;

public class HTML {

  public static String html(String text) {
    return "<html>" + text + "</html>";
  }

  public static String h1(String text) {
    return "<h1>" + text + "</h1>";
  }

  public static String center(String text) {
    return "<center>" + text + "</center>";
  }

  public static String p(String text) {
    return "<p>" + text + "</p>";
  }

  public static String br() {
    return "<br>";
  }

  public static String fontBold(String text) {
    return "<b>" + text + "</b>";
  }

  public static String maxWidth(int width, String text) {
    return "<div style='width:" + width + "px'>" + text + "</div>";
  }
}
