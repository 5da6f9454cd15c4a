package host;

import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.ur.injection.Builder;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.dialog.ConfirmationDialogListener;
import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.util.event.EventManager;
import com.ur.util.event.Subscription;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Starts the bundle once a JVM as the example program does, with a confirmation dialog that answers
 * as the test says instead of waiting for a user.
 */
public class TestHost {

  public static final Dialog DIALOG = new Dialog();

  private static Builder builder;
  private static FlippablePanel screens;
  private static JPanel header;

  /**
   * The host starts once per JVM, on first use; synchronized so parallel callers don't start two.
   */
  public static synchronized Builder builder() throws Exception {
    if (builder == null) {
      // host.settings must be set; without it, getParentFile() returns null and the next line
      // throws NullPointerException.
      File settings = new File(System.getProperty("host.settings"), "logging.properties");
      settings.getParentFile().mkdirs();
      FileWriter out = new FileWriter(settings);
      // Written before start, so the host reads these values when it starts.
      out.write("LengthOfLogInMemoryBeforePersist=40\nshowLogInformation=true\nshowLogWarnings=true\nshowLogErrors=true\nshowLogAttachments=false\n");
      out.close();
      builder = HostProgram.start(new AbstractModule() {
        @Override
        protected void configure() {
          // Confirmations go to DIALOG, which answers at once instead of blocking on a user.
          bind(ConfirmationDialogCreator.class).toInstance(DIALOG);
        }
      });
      header = new JPanel();
      screens = HostProgram.screens(builder, header);
      new JPanel().add(screens);
      // Let the Swing work queued by start-up finish before any test looks at the screens.
      flush();
    }
    return builder;
  }

  /**
   * Starts one more host whose bundle hears no events, so that its log tab does not answer the
   * messages and list changes meant for the one of this JVM.
   */
  public static Builder startAnother(Module... overrides) throws Exception {
    // The shared host starts first, so its settings file exists before the second host reads it.
    builder();
    Module[] modules = Arrays.copyOf(overrides, overrides.length + 1);
    modules[overrides.length] = new AbstractModule() {
      @Override
      protected void configure() {
        bind(EventManager.class).toInstance(new EventManager() {
          @Override
          public <T> Subscription addStrongListener(Class<T> type, T listener) {
            // Listeners are never registered, so this host ignores every event.
            return Subscription.NULL;
          }
        });
      }
    };
    return HostProgram.start(modules);
  }

  public static FlippablePanel screens() throws Exception {
    builder();
    return screens;
  }

  public static JButton headerButton(String text) throws Exception {
    builder();
    for (Component button : header.getComponents()) {
      // Every header component must be a JButton, or this cast throws; an unmatched text returns
      // null.
      if (text.equals(((JButton) button).getText())) {
        return (JButton) button;
      }
    }
    return null;
  }

  public static Controller controller() throws Exception {
    return builder().get(Controller.class);
  }

  /**
   * Waits until the Swing thread has run what is queued so far and what that queues in turn.
   */
  public static void flush() throws Exception {
    // Each invokeAndWait waits for everything queued before it; three rounds also cover work
    // queued by that work, two levels deep.
    for (int i = 0; i < 3; i++) {
      SwingUtilities.invokeAndWait(new Runnable() {
        @Override
        public void run() {
        }
      });
    }
  }

  public static void onEdt(Runnable runnable) throws Exception {
    // invokeAndWait throws when called on the event dispatch thread, so call this, flush and click
    // only from the test thread.
    SwingUtilities.invokeAndWait(runnable);
    flush();
  }

  public static void click(final AbstractButton button) throws Exception {
    onEdt(new Runnable() {
      @Override
      public void run() {
        button.doClick();
      }
    });
  }

  public static File home() {
    // LifetimeLogger writes log_history.txt in this same folder.
    return new File(System.getProperty("user.home"));
  }

  public static class Dialog extends ConfirmationDialogCreator {

    public boolean answerOk;
    public ConfirmationMessage shown;

    @Override
    public void showConfirmationDialog(ConfirmationMessage message, ConfirmationDialogListener listener) {
      shown = message;
      // When answerOk is false, the listener is never called, as if the dialog were left open. The
      // field is static and shared, so a test that sets it must reset it.
      if (answerOk) {
        listener.onOkClicked();
      }
    }
  }
}
