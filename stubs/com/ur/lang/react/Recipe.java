// Stand-in for the host program's class: a stream of values that consumers subscribe to.
package com.ur.lang.react;

import com.ur.util.event.Subscription;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

public class Recipe<T> {

  private final List<Consumer<T>> consumers;
  private final boolean onUIThread;

  public Recipe() {
    this(new CopyOnWriteArrayList<Consumer<T>>(), false);
  }

  private Recipe(List<Consumer<T>> consumers, boolean onUIThread) {
    this.consumers = consumers;
    this.onUIThread = onUIThread;
  }

  public Recipe<T> executeOnUIThread() {
    return new Recipe<T>(consumers, true);
  }

  public Subscription subscribe(final Consumer<T> consumer) {
    final Consumer<T> target = !onUIThread ? consumer : new Consumer<T>() {
      @Override
      public void accept(final T value) {
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            consumer.accept(value);
          }
        });
      }
    };
    consumers.add(target);
    return new Subscription() {
      @Override
      public void dispose() {
        consumers.remove(target);
      }
    };
  }

  public void forEach(Consumer<T> consumer) {
    subscribe(consumer);
  }

  public void publish(T value) {
    for (Consumer<T> consumer : consumers) {
      consumer.accept(value);
    }
  }
}
