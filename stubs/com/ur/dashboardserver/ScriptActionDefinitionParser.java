// Stand-in for the host program's class: matches a dashboard line against "command <placeholder> ...".
package com.ur.dashboardserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScriptActionDefinitionParser {

  private final Pattern pattern;

  public ScriptActionDefinitionParser(String definition) {
    StringBuilder regex = new StringBuilder();
    for (String word : definition.trim().split("\\s+")) {
      if (regex.length() == 0) {
        regex.append(Pattern.quote(word));
      } else if (word.equals("<rest>")) {
        regex.append("\\s+(.+)");
      } else if (word.startsWith("<") && word.endsWith(">")) {
        regex.append("\\s+(\\S+)");
      } else {
        regex.append("\\s+").append(Pattern.quote(word));
      }
    }
    pattern = Pattern.compile(regex.toString());
  }

  public boolean isMatch(String line) {
    return line != null && pattern.matcher(line.trim()).matches();
  }

  public String getArgument(int index, String line) {
    Matcher matcher = pattern.matcher(line.trim());
    if (!matcher.matches() || index >= matcher.groupCount()) {
      throw new IllegalArgumentException("No argument " + index + " in: " + line);
    }
    return matcher.group(index + 1);
  }
}
