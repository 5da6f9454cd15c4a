// Stand-in for the host program's class: what a bundle registers to bind its classes into the host.
package com.ur.injection;

public interface ServicesBinder {

  void bind(Binder binder);

  void load(Builder builder);
}
