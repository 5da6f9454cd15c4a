/*
 * Settings contract for logging: in-memory log length before persisting, developer information,
 * severity and attachment filters, development mode and the home directory.
 */
package com.ur.polyscope.logging.internal;

import java.io.File;

public interface LogSettings {

  int lengthOfLogInMemoryBeforePersist();

  boolean showDeveloperInformation();
  
  boolean filterInformation();
  
  boolean filterWarnings();
  
  boolean filterErrors();
  
  boolean filterAttachments();

  void setLogFilters(boolean filterInformation, boolean filterWarnings, boolean filterErrors, boolean filterAttachments);
  
  boolean isRunningInDevelopmentMode();

  File getHomeDirectory();

}
