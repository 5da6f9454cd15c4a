// Stand-in for the host program's class: the controller's error codes with their texts.
package com.ur.polyscope.controllerinterface.errorcode;

public enum ErrorCode {
  SAFETY_SYSTEM(283, "The safety system reported a fault.", "Restart the robot and check the safety I/O."),
  JOINT_POSITION_DEVIATION_PROTECTIVE_STOP(740, "A joint deviated from its expected position.",
      "Check the payload setting and for collisions, then resume.");

  private final int id;
  private final String explanation;
  private final String suggestion;

  ErrorCode(int id, String explanation, String suggestion) {
    this.id = id;
    this.explanation = explanation;
    this.suggestion = suggestion;
  }

  public static ErrorCode byId(int id) {
    for (ErrorCode code : values()) {
      if (code.id == id) {
        return code;
      }
    }
    return null;
  }

  public int getId() {
    return id;
  }

  public String getExplanation() {
    return explanation;
  }

  public String getSuggestion() {
    return suggestion;
  }
}
