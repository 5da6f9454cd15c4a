// Stand-in for the host program's class: adds listeners to the host's event registry.
package com.ur.util.event;

public class EventManager {

  public <T> Subscription addStrongListener(Class<T> type, T listener) {
    return EventNotificationService.register(listener, type, listener);
  }
}
