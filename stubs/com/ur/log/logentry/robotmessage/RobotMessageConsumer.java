// Stand-in for the host program's class: decodes the payload of one type of controller message.
package com.ur.log.logentry.robotmessage;

import java.io.DataInput;
import java.io.IOException;

public interface RobotMessageConsumer {

  boolean sendNotification();

  int consume(DataInput dataInputStream, int messageLength, RobotMessage robotMessage) throws IOException;
}
