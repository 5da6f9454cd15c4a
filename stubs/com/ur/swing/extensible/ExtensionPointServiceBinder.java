// Stand-in for the host program's class: records a view as the AddToView of its extension point.
package com.ur.swing.extensible;

import com.ur.injection.Binder;

public class ExtensionPointServiceBinder {

  public static void registerExtensionPoints(Binder binder, Class<? extends AddToView> view) {
    binder.bindKeyToExtensionPoint(view.getAnnotation(ExtensionPoint.class).value(), AddToView.class, view);
  }
}
