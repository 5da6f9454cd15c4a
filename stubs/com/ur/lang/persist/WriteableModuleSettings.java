// Stand-in for the host program's class: a module's settings, one properties file in the settings folder.
package com.ur.lang.persist;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class WriteableModuleSettings {

  private final File file;
  private ModuleProperties properties;

  public WriteableModuleSettings(String moduleName) {
    String folder = System.getProperty("host.settings", System.getProperty("user.home") + File.separator + ".robot-settings");
    file = new File(folder, moduleName + ".properties");
  }

  public synchronized ModuleProperties properties() {
    if (properties == null) {
      properties = new ModuleProperties();
      if (file.exists()) {
        try {
          InputStream in = new FileInputStream(file);
          try {
            properties.load(in);
          } finally {
            in.close();
          }
        } catch (IOException e) {
          System.err.println("Could not read " + file + ": " + e);
        }
      }
    }
    return properties;
  }

  public synchronized void write() throws IOException {
    file.getParentFile().mkdirs();
    OutputStream out = new FileOutputStream(file);
    try {
      properties().store(out, null);
    } finally {
      out.close();
    }
  }

  public static class ModuleProperties extends Properties {

    public int getInteger(String key, int defaultValue) {
      String value = getProperty(key);
      return value == null ? defaultValue : Integer.parseInt(value.trim());
    }

    public boolean getBoolean(String key, boolean defaultValue) {
      String value = getProperty(key);
      return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }
  }
}
