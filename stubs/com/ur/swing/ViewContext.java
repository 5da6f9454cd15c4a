// Stand-in for the host program's class: gives a screen the host's widget, font and form factories.
package com.ur.swing;

public class ViewContext {

  private final URFontFactory fontFactory = new URFontFactory();

  public WidgetFactory createWidgetFactory() {
    return new WidgetFactory();
  }

  public URFontFactory getFontFactory() {
    return fontFactory;
  }

  public FormBuilder createFormBuilder() {
    return new FormBuilder();
  }
}
