// Stand-in for the host program's class: gives a suggestion for a robot message.
package com.ur.log;

import com.ur.log.logentry.robotmessage.RobotMessage;

public interface SuggestionProvider {

  String getSuggestion(RobotMessage robotMessage);
}
