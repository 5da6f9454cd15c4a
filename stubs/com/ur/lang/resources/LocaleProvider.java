// Stand-in for the host program's class: the locale the host's texts are shown in.
package com.ur.lang.resources;

import java.util.Locale;

public class LocaleProvider {

  public Locale getLocale() {
    return Locale.getDefault();
  }
}
