// Stand-in for the host program's class: the type of a message's extra data, with its id.
package com.ur.view.constants.errorcodes;

public enum ReportDataType {
  NONE(0), UNSIGNED(1), SIGNED(2), FLOAT(3), HEX(4);

  private final int id;

  ReportDataType(int id) {
    this.id = id;
  }

  public static ReportDataType byId(int id) {
    for (ReportDataType type : values()) {
      if (type.id == id) {
        return type;
      }
    }
    return null;
  }
}
