package host;

import com.google.inject.AbstractModule;
import com.ur.injection.Builder;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.dialog.ConfirmationDialogListener;
import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.swing.flippable.FlippablePanel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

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

  public static synchronized Builder builder() throws Exception {
    if (builder == null) {
      File settings = new File(System.getProperty("host.settings"), "logging.properties");
      settings.getParentFile().mkdirs();
      FileWriter out = new FileWriter(settings);
      out.write("showLogInformation=true\nshowLogWarnings=true\nshowLogErrors=true\nshowLogAttachments=false\n");
      out.close();
      builder = HostProgram.start(new AbstractModule() {
        @Override
        protected void configure() {
          bind(ConfirmationDialogCreator.class).toInstance(DIALOG);
        }
      });
      screens = HostProgram.screens(builder, new JPanel());
      new JPanel().add(screens);
      flush();
    }
    return builder;
  }

  public static FlippablePanel screens() throws Exception {
    builder();
    return screens;
  }

  public static Controller controller() throws Exception {
    return builder().get(Controller.class);
  }

  /**
   * Waits until the Swing thread has run everything queued so far.
   */
  public static void flush() throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      @Override
      public void run() {
      }
    });
  }

  public static File home() {
    return new File(System.getProperty("user.home"));
  }

  public static class Dialog extends ConfirmationDialogCreator {

    public boolean answerOk;
    public ConfirmationMessage shown;

    @Override
    public void showConfirmationDialog(ConfirmationMessage message, ConfirmationDialogListener listener) {
      shown = message;
      if (answerOk) {
        listener.onOkClicked();
      }
    }
  }
}
