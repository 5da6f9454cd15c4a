// Stand-in for the host program's class: reads resource bundle properties files as UTF-8.
package com.ur.lang.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class UTF8Control extends ResourceBundle.Control {

  @Override
  public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
      throws IllegalAccessException, InstantiationException, IOException {
    if (!format.equals("java.properties")) {
      return super.newBundle(baseName, locale, format, loader, reload);
    }
    InputStream in = loader.getResourceAsStream(toResourceName(toBundleName(baseName, locale), "properties"));
    if (in == null) {
      return null;
    }
    try {
      return new PropertyResourceBundle(new InputStreamReader(in, "UTF-8"));
    } finally {
      in.close();
    }
  }
}
