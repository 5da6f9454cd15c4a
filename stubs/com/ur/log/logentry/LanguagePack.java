// Stand-in for the host program's class: the host's own texts for log entries.
package com.ur.log.logentry;

public class LanguagePack {

  private static final LanguagePack TEXT_RESOURCE = new LanguagePack();

  public static LanguagePack getTextResource() {
    return TEXT_RESOURCE;
  }

  public String suggestion() {
    return "Suggestion";
  }
}
