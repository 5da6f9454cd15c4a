// Stand-in for the host program's class: reads the 4 bytes of a message's typed extra data.
package com.ur.log.logentry.robotmessage;

import com.ur.view.constants.errorcodes.ReportDataType;

import java.io.DataInput;
import java.io.IOException;

public class RobotConsumerUtil {

  public static String readValueFromStream(ReportDataType dataType, DataInput in) throws IOException {
    int raw = in.readInt();
    switch (dataType) {
      case UNSIGNED: return Long.toString(raw & 0xFFFFFFFFL);
      case SIGNED: return Integer.toString(raw);
      case FLOAT: return Float.toString(Float.intBitsToFloat(raw));
      case HEX: return "0x" + Integer.toHexString(raw).toUpperCase();
      default: return "";
    }
  }
}
