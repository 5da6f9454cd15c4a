// Stand-in for the host program's class: a message's level, with the id the controller sends.
package com.ur.view.constants.errorcodes;

public enum ReportLevel {
  DEBUG(0), INFO(1), WARNING(2), VIOLATION(3), FAULT(4),
  DEVL_DEBUG(5), DEVL_INFO(6), DEVL_WARNING(7), DEVL_VIOLATION(8), DEVL_FAULT(9);

  private final int id;

  ReportLevel(int id) {
    this.id = id;
  }

  public static ReportLevel byId(int id) {
    for (ReportLevel level : values()) {
      if (level.id == id) {
        return level;
      }
    }
    return null;
  }
}
