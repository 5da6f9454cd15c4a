// Stand-in for the host program's class: something shown that can be taken away again.
package com.ur.swing;

public interface BindingRegistration {

  BindingRegistration NULL_REGISTRATION = new BindingRegistration() {
    @Override
    public void removeRegistration() {
    }
  };

  void removeRegistration();
}
