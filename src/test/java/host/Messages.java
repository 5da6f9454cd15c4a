/*
 * Test helper that puts itself on the shared host's EventManager as a strong RobotMessageListener
 * when constructed, and keeps each message handed to it in arrival order until close disposes the
 * subscription.
 */
package host;

import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.log.logentry.robotmessage.RobotMessageListener;
import com.ur.util.event.EventManager;
import com.ur.util.event.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the robot messages fired to the host's event registry while it is open.
 */
class Messages implements RobotMessageListener {

  final List<RobotMessage> fired = new ArrayList<RobotMessage>();
  private final Subscription subscription;

  Messages() throws Exception {
    subscription = TestHost.builder().get(EventManager.class).addStrongListener(RobotMessageListener.class, this);
  }

  @Override
  public void handleRobotMessage(RobotMessage robotMessage) {
    fired.add(robotMessage);
  }

  void close() {
    // Tests call this before reading fired, so messages from later commands are not added.
    subscription.dispose();
  }
}
