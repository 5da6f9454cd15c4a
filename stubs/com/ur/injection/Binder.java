// Stand-in for the host program's class: hands a bundle's bindings on to Guice.
package com.ur.injection;

import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;

public class Binder {

  private final com.google.inject.Binder binder;

  public Binder(com.google.inject.Binder binder) {
    this.binder = binder;
  }

  public <T> void bindClass(Class<T> type, Class<? extends T> implementation) {
    binder.bind(type).to(implementation);
  }

  public <T> void bindToExtensionPoint(Class<T> extensionPoint, Class<? extends T> implementation) {
    Multibinder.newSetBinder(binder, extensionPoint).addBinding().to(implementation);
  }

  @SuppressWarnings("unchecked")
  public <K, T> void bindKeyToExtensionPoint(K key, Class<T> extensionPoint, Class<? extends T> implementation) {
    MapBinder.newMapBinder(binder, (Class<K>) key.getClass(), extensionPoint).addBinding(key).to(implementation);
  }

  public void requestStaticBinding(Class<?> type) {
    binder.requestStaticInjection(type);
  }
}
