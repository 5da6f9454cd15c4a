// Stand-in for the host program's class: string helpers.
package com.ur.lang;

import java.util.regex.Pattern;

public class StringUtils {

  public static boolean startsWithAnyIgnoreCase(String text, String... prefixes) {
    if (text == null) {
      return false;
    }
    for (String prefix : prefixes) {
      if (text.regionMatches(true, 0, prefix, 0, prefix.length())) {
        return true;
      }
    }
    return false;
  }

  public static String joinStringsWith(String separator, Object[] values) {
    StringBuilder joined = new StringBuilder();
    for (Object value : values) {
      if (joined.length() > 0) {
        joined.append(separator);
      }
      joined.append(value);
    }
    return joined.toString();
  }

  public static boolean containsWord(String text, String word) {
    return text != null && Pattern.compile("(^|\\W)" + Pattern.quote(word) + "(\\W|$)").matcher(text).find();
  }

  public static boolean isNullOrEmpty(String text) {
    return text == null || text.isEmpty();
  }

  public static boolean isNullOrOnlyWhitespace(String text) {
    return text == null || text.trim().isEmpty();
  }

  public static boolean startsAndEndsWith(String affix, String text) {
    return text != null && text.length() >= 2 * affix.length() && text.startsWith(affix) && text.endsWith(affix);
  }
}
