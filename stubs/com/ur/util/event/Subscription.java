// Stand-in for the host program's class: a registration that can be disposed.
package com.ur.util.event;

public interface Subscription {

  Subscription NULL = new Subscription() {
    @Override
    public void dispose() {
    }
  };

  void dispose();
}
