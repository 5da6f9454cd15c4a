// Example program standing in for the host program: starts the bundle through OSGi, binds it into the
// injector, opens the host's window, serves dashboard lines from standard input and, at their end,
// runs the flight recorder.
package host;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.util.Modules;
import com.ur.dashboardserver.DashBoardAction;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.lang.react.Recipe;
import com.ur.log.GoToLogConsumer;
import com.ur.log.LogTab;
import com.ur.log.SuggestionProvider;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.Masterboard;
import com.ur.monitor.model.RobotIdentification;
import com.ur.polyscope.flightrecorder.FlightRecorderAttachment;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.logging.internal.Activator;
import com.ur.swing.CardPanel;
import com.ur.swing.CardPanelMappedContribution;
import com.ur.swing.JFrameUtils;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.extensible.VerticalPlacementExtension;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.view.constants.comm.RobotMessageType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

public class HostProgram {

  public static void main(String[] args) throws Exception {
    final Builder builder = start();
    SwingUtilities.invokeAndWait(new Runnable() {
      @Override
      public void run() {
        JFrame frame = new JFrame("Robot GUI (host stand-in)");
        JPanel header = new JPanel();
        frame.add(header, BorderLayout.NORTH);
        frame.add(screens(builder, header), BorderLayout.CENTER);
        frame.setSize(1280, 800);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
        JFrameUtils.setParentFrame(frame);
      }
    });
    Controller controller = builder.get(Controller.class);
    controller.start();
    controller.sendMessages();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    for (String line = in.readLine(); line != null; line = in.readLine()) {
      System.out.println(dashboard(builder, line));
    }
    flightRecorder(builder, System.out);
    System.exit(0);
  }

  /**
   * Starts the bundle as the host does and returns the builder that the bundle's classes come from.
   */
  public static Builder start(Module... overrides) throws Exception {
    Map<String, String> config = new HashMap<String, String>();
    config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
    config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
    Felix felix = new Felix(config);
    felix.start();
    BundleContext context = felix.getBundleContext();
    new Activator().start(context);
    final ServicesBinder servicesBinder =
        (ServicesBinder) context.getService(context.getServiceReference(ServicesBinder.class.getName()));
    final Controller controller = new Controller(new File(System.getProperty("host.controller", "stubs/host/controller.properties")));
    Module host = new AbstractModule() {
      @Override
      protected void configure() {
        bind(Controller.class).toInstance(controller);
        MapBinder.newMapBinder(binder(), RobotMessageType.class, SuggestionProvider.class);
        for (Class<?> point : new Class<?>[] {GoToLogConsumer.class, MenuExtension.class, FooterExtension.class,
            VerticalPlacementExtension.class, CardPanelMappedContribution.class, DashBoardAction.class, FlightRecorderProbe.class}) {
          Multibinder.newSetBinder(binder(), point);
        }
      }

      @Provides
      @Source(Arm.class)
      Recipe<Arm> arm() {
        return controller.arm;
      }

      @Provides
      @Source(Masterboard.class)
      Recipe<Masterboard> masterboard() {
        return controller.masterboard;
      }

      @Provides
      RobotIdentification robotIdentification() {
        return controller.robotIdentification();
      }
    };
    Module bundle = new AbstractModule() {
      @Override
      protected void configure() {
        servicesBinder.bind(new Binder(binder()));
      }
    };
    Builder builder = new Builder(Guice.createInjector(Modules.override(host, bundle).with(overrides)));
    servicesBinder.load(builder);
    return builder;
  }

  /**
   * Lays out the host's screens: the run screen and the log screen, with a header button for each.
   */
  public static FlippablePanel screens(Builder builder, JPanel header) {
    final FlippablePanel screens = new FlippablePanel();
    ShowScreenActionImpl.setScreens(screens);
    for (MenuExtension menu : builder.getExtensions(MenuExtension.class)) {
      MenuExtension.MenuContribution contribution = menu.create();
      header.add(new JButton(contribution.getAction()), contribution.isLast() ? -1 : 0);
    }
    RunScreen runScreen = new RunScreen();
    for (FooterExtension footer : builder.getExtensions(FooterExtension.class)) {
      runScreen.contribute(footer.createFooter());
    }
    for (VerticalPlacementExtension placement : builder.getExtensions(VerticalPlacementExtension.class)) {
      runScreen.contribute(placement.create().getComponent());
    }
    screens.addCardPanel(runScreen);
    header.add(new JButton(new ShowScreenActionImpl(RunScreen.class, null) {
      {
        putValue(NAME, "Run");
      }
    }));
    Set<CardPanelMappedContribution> contributions = builder.getExtensions(CardPanelMappedContribution.class);
    for (CardPanelMappedContribution contribution : contributions) {
      for (Map.Entry<Class<? extends CardPanel>, Class<? extends CardPanel>> card : contribution.mappedContribution().entrySet()) {
        screens.addCardPanel(card.getKey(), builder.get(card.getValue()));
      }
    }
    if (contributions.isEmpty()) {
      CardPanel logTab = (CardPanel) builder.get(LogTab.class);
      screens.addCardPanel(logTab);
      header.add(new JButton(new ShowScreenActionImpl(logTab.getClass(), null) {
        {
          putValue(NAME, "Log");
        }
      }));
    }
    screens.switchTo(RunScreen.class, null);
    return screens;
  }

  /**
   * Hands a dashboard line to the first action that accepts it and returns its answer.
   */
  public static String dashboard(Builder builder, String line) {
    for (DashBoardAction action : builder.getExtensions(DashBoardAction.class)) {
      if (action.canHandleMessage(line)) {
        try {
          return action.execute(line);
        } catch (RuntimeException e) {
          return "ERROR: " + e;
        }
      }
    }
    return "could not understand: '" + line + "'";
  }

  /**
   * Runs every probe once and prints each attachment's name and size.
   */
  public static void flightRecorder(Builder builder, PrintStream out) {
    for (FlightRecorderProbe probe : builder.getExtensions(FlightRecorderProbe.class)) {
      probe.start();
      for (FlightRecorderAttachment attachment : probe.getFileAttachments()) {
        out.println(probe.getName() + ": " + attachment.getName() + " (" + attachment.getContent().length + " bytes)");
      }
      probe.stop();
    }
  }

  /**
   * The host's run screen: its contributed components are shown while it is the shown screen.
   */
  static class RunScreen extends CardPanel {

    RunScreen() {
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    void contribute(Component component) {
      component.setVisible(false);
      add(component);
    }

    @Override
    public void enter(Object from) {
      for (Component component : getComponents()) {
        component.setVisible(true);
      }
    }

    @Override
    public Object exit() {
      for (Component component : getComponents()) {
        component.setVisible(false);
      }
      return null;
    }
  }
}
