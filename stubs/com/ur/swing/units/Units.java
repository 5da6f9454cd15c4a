// Stand-in for the host program's class: unit texts and conversions, in metric units.
package com.ur.swing.units;

import java.text.DecimalFormat;

public class Units {

  private static final UnitTexts TEXTS = new UnitTexts();

  public static UnitTexts getText() {
    return TEXTS;
  }

  public static String getText(String key) {
    if (key.equals("UNIT_deg_C")) {
      return TEXTS.unitDegC();
    } else if (key.equals("UNIT_V")) {
      return TEXTS.unitV();
    } else if (key.equals("UNIT_W")) {
      return TEXTS.unitW();
    } else if (key.equals("UNIT_A")) {
      return TEXTS.unitA();
    } else if (key.equals("UNIT_mA")) {
      return TEXTS.unitMa();
    }
    return "!" + key + "!";
  }

  public static String convert_from_celsius(double celsius) {
    return new DecimalFormat("#0.0").format(celsius);
  }

  public static class UnitTexts {

    public String unitV() {
      return "V";
    }

    public String unitA() {
      return "A";
    }

    public String unitW() {
      return "W";
    }

    public String unitMa() {
      return "mA";
    }

    public String unitDegC() {
      return "\u00B0C";
    }
  }
}
