// Stand-in for the host program's class: a value that may be absent.
package com.ur.util;

public class Optional<T> {

  private final T value;

  private Optional(T value) {
    this.value = value;
  }

  public static <T> Optional<T> ofNullable(T value) {
    return new Optional<T>(value);
  }

  public boolean isPresent() {
    return value != null;
  }

  public T get() {
    if (value == null) {
      throw new IllegalStateException("No value present");
    }
    return value;
  }
}
