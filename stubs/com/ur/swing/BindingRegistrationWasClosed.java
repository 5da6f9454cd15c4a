// Stand-in for the host program's class: a registration that also tells whether it was closed.
package com.ur.swing;

public interface BindingRegistrationWasClosed extends BindingRegistration {

  BindingRegistrationWasClosed NULL_REGISTRATION_WAS_CLOSED = new BindingRegistrationWasClosed() {
    @Override
    public void removeRegistration() {
    }

    @Override
    public boolean wasClosed() {
      return true;
    }
  };

  boolean wasClosed();
}
