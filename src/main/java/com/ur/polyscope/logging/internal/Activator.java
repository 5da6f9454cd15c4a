/*
 * Registers a ServiceBinderImpl under the ServicesBinder interface name when the OSGi bundle
 * starts; stop adds no cleanup of its own.
 */
package com.ur.polyscope.logging.internal;

import com.ur.injection.ServicesBinder;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

  @Override
  public void start(BundleContext bundleContext) throws Exception {
    bundleContext.registerService(ServicesBinder.class.getName(), new ServiceBinderImpl(), null);
  }

  @Override
  public void stop(BundleContext bundleContext) throws Exception {
  }

}
