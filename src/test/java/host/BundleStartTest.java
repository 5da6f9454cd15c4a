/*
 * Checks the G5 bindings of the builder: the log tab and its G5 layout strategy, a single menu
 * contribution, the run screen footer, the dashboard actions, the diagnostics probe and the
 * controller's consumer for error-code messages. The second test starts another host with
 * development mode off and an extra GoToLogConsumer bound through a Multibinder. That consumer
 * must receive a GoToInnerLogTab, and the robot-message dashboard action must be missing.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.ur.dashboardserver.DashBoardAction;
import com.ur.injection.Builder;
import com.ur.log.GoToLog;
import com.ur.log.GoToLogConsumer;
import com.ur.log.LogTab;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.logging.internal.ErrorCodeMessageConsumer;
import com.ur.polyscope.logging.internal.G5RunScreenFooter;
import com.ur.polyscope.logging.internal.GoToInnerLogTab;
import com.ur.polyscope.logging.internal.LogDiagnosticsProbe;
import com.ur.polyscope.logging.internal.LoggingAction;
import com.ur.polyscope.logging.internal.RobotMessageAction;
import com.ur.polyscope.logging.logtab.G5LogTabLayoutStrategy;
import com.ur.polyscope.logging.logtab.InnerLogTab;
import com.ur.polyscope.logging.logtab.ShowLogTabContribution;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.extensible.VerticalPlacementExtension;
import com.ur.view.constants.comm.RobotMessageType;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class BundleStartTest {

  /**
   * Maps each object to its runtime class so membership can be tested by class; objects of the
   * same class collapse into one entry.
   */
  private static Set<Class<?>> classes(Set<?> objects) {
    Set<Class<?>> classes = new HashSet<Class<?>>();
    for (Object object : objects) {
      classes.add(object.getClass());
    }
    return classes;
  }

  @Test
  public void g5BindsItsOwnClassesAndTheDevelopmentCommand() throws Exception {
    Builder builder = TestHost.builder();
    assertTrue(builder.get(LogTab.class) instanceof InnerLogTab);
    assertTrue(builder.get(InnerLogTab.LayoutStrategy.class) instanceof G5LogTabLayoutStrategy);
    // Exactly one menu extension is bound, and it shows the log tab.
    assertEquals(1, builder.getExtensions(MenuExtension.class).size());
    assertTrue(builder.getExtensions(MenuExtension.class).iterator().next() instanceof ShowLogTabContribution);
    assertTrue(builder.getExtensions(FooterExtension.class).iterator().next() instanceof G5RunScreenFooter);
    assertTrue(builder.getExtensions(VerticalPlacementExtension.class).isEmpty());
    assertTrue(classes(builder.getExtensions(DashBoardAction.class)).contains(LoggingAction.class));
    assertTrue(classes(builder.getExtensions(DashBoardAction.class)).contains(RobotMessageAction.class));
    assertTrue(classes(builder.getExtensions(FlightRecorderProbe.class)).contains(LogDiagnosticsProbe.class));
    // The consumer registered with the controller for ERROR_CODE messages decodes them.
    assertTrue(TestHost.controller().consumers.get(RobotMessageType.ERROR_CODE) instanceof ErrorCodeMessageConsumer);
  }

  @Test
  public void outsideDevelopmentModeTheConsumersGetTheGoToLogOnLoad() throws Exception {
    // A one-element array lets the anonymous consumer hand back what it receives.
    final GoToLog[] handed = new GoToLog[1];
    TestHost.builder();
    // The property is false only while the second host starts, and it is set back to "true" in
    // finally even if the start throws.
    System.setProperty("RunningInDevelopmentMode", "false");
    Builder builder;
    try {
      builder = TestHost.startAnother(new AbstractModule() {
        @Override
        protected void configure() {
          Multibinder.newSetBinder(binder(), GoToLogConsumer.class).addBinding().toInstance(new GoToLogConsumer() {
            @Override
            public void setGoToLog(GoToLog goToLog) {
              handed[0] = goToLog;
            }
          });
        }
      });
    } finally {
      System.setProperty("RunningInDevelopmentMode", "true");
    }
    // The consumer gets a GoToInnerLogTab of the same class as the builder's own GoToLog; identity
    // is not asserted.
    assertTrue(handed[0] instanceof GoToInnerLogTab);
    assertSame(builder.get(GoToLog.class).getClass(), handed[0].getClass());
    // Without development mode, the robot-message dashboard action is not bound.
    assertFalse(classes(builder.getExtensions(DashBoardAction.class)).contains(RobotMessageAction.class));
  }
}
