// Stand-in for the host program's class: the host's one registry of event listeners.
package com.ur.util.event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventNotificationService {

  private static final List<Object[]> registrations = new CopyOnWriteArrayList<Object[]>();

  public static <T> Subscription register(Object owner, Class<T> type, T listener) {
    final Object[] registration = new Object[] {owner, type, listener};
    registrations.add(registration);
    return new Subscription() {
      @Override
      public void dispose() {
        registrations.remove(registration);
      }
    };
  }

  public static void unregister(Object owner) {
    for (Object[] registration : registrations) {
      if (registration[0] == owner) {
        registrations.remove(registration);
      }
    }
  }

  public static <T> List<T> listeners(Class<T> type) {
    List<T> listeners = new ArrayList<T>();
    for (Object[] registration : registrations) {
      if (registration[1] == type) {
        listeners.add(type.cast(registration[2]));
      }
    }
    return listeners;
  }
}
