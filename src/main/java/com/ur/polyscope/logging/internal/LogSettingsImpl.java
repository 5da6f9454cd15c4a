/*
 * Reads log settings from a module settings store named logging and writes back the four filter
 * flags. Each getter passes a default with its key: 1000 for the log length, false for every flag
 * except errors, which defaults to true. Development mode comes from a system property and the
 * home directory from user.home.
 */
package com.ur.polyscope.logging.internal;

import com.ur.lang.persist.WriteableModuleSettings;
import com.ur.util.logging.Log;

import java.io.File;
import java.io.IOException;

public class LogSettingsImpl implements LogSettings {

  private static final String RUNNING_IN_DEVELOPMENT_MODE = "RunningInDevelopmentMode";
  private static final String LENGTH_OF_LOG_IN_MEMORY_BEFORE_PERSIST = "LengthOfLogInMemoryBeforePersist";
  private static final String SHOW_DEVELOPER_MESSAGES = "ShowDeveloperMessages";
  private static final String SHOW_LOG_ERRORS = "showLogErrors";
  private static final String SHOW_LOG_WARNINGS = "showLogWarnings";
  private static final String SHOW_LOG_INFORMATION = "showLogInformation";
  private static final String SHOW_LOG_ATTACHMENTS = "showLogAttachments";
  /**
   * Static, so every instance reads and writes the same store.
   */
  private static WriteableModuleSettings settings = new WriteableModuleSettings("logging");

  @Override
  public int lengthOfLogInMemoryBeforePersist() {
    return settings.properties().getInteger(LENGTH_OF_LOG_IN_MEMORY_BEFORE_PERSIST, 1000);
  }

  @Override
  public boolean showDeveloperInformation() {
    return settings.properties().getBoolean(SHOW_DEVELOPER_MESSAGES, false);
  }
  @Override
  public boolean filterInformation()
  {
    // The filter getters read the show keys; filterInformation reads showLogInformation.
    return settings.properties().getBoolean(SHOW_LOG_INFORMATION, false);
  }
  
  @Override
  public boolean filterWarnings()
  {
    return settings.properties().getBoolean(SHOW_LOG_WARNINGS, false);
  }
  
  @Override
  public boolean filterErrors()
  {
    // Unlike the other flags, this one defaults to true.
    return settings.properties().getBoolean(SHOW_LOG_ERRORS, true);
  }
  
  @Override
  public boolean filterAttachments()
  {
    return settings.properties().getBoolean(SHOW_LOG_ATTACHMENTS, false);
  }
  
  @Override
  public boolean isRunningInDevelopmentMode() {
    // Only the exact string true enables it; TRUE or yes leave it off.
    String development = System.getProperty(RUNNING_IN_DEVELOPMENT_MODE, "false");
    return development.equals("true");
  }

  @Override
  public File getHomeDirectory() {
    // Builds a new File on each call from the current user.home value.
    return new File(System.getProperty("user.home"));
  }

  @Override
  public void setLogFilters(boolean filterInformation, boolean filterWarnings, boolean filterErrors, boolean filterAttachments)
  {
    // All four flags are stored as true or false strings before a single write.
    settings.properties().setProperty(SHOW_LOG_INFORMATION, Boolean.toString(filterInformation));
    settings.properties().setProperty(SHOW_LOG_WARNINGS, Boolean.toString(filterWarnings));
    settings.properties().setProperty(SHOW_LOG_ERRORS, Boolean.toString(filterErrors));
    settings.properties().setProperty(SHOW_LOG_ATTACHMENTS, Boolean.toString(filterAttachments));
    try
    {
      settings.write();
    }
    catch (IOException e)
    {
      // A failed write is only logged, not rethrown, so callers cannot tell that saving failed.
      Log.error("Log Filter settings will not be saved!");
    }
  }

}
