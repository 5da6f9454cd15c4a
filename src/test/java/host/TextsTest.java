/*
 * Checks the host's text resources. A second host is started with a Danish locale and an
 * event-deaf bundle, and the test reads texts from it: a key with a Danish text, a key that falls
 * back to the base file, and a text with its value filled in. JointModes is asked for texts by
 * mode number.
 */
package host;

import static org.junit.Assert.assertEquals;

import com.google.inject.AbstractModule;
import com.ur.lang.resources.LocaleProvider;
import com.ur.logging.resources.TextResource;
import com.ur.polyscope.logging.internal.JointModes;

import java.util.Locale;

import org.junit.Test;

public class TextsTest {

  @Test
  public void textsComeFromTheHostsLocaleWithTheBaseFileBehindIt() throws Exception {
    // A separate host is used so that binding the Danish locale leaves the shared host and its
    // English texts as they are.
    TextResource danish = TestHost.startAnother(new AbstractModule() {
      @Override
      protected void configure() {
        bind(LocaleProvider.class).toInstance(new LocaleProvider() {
          @Override
          public Locale getLocale() {
            return new Locale("da");
          }
        });
      }
    }).get(TextResource.class);
    // Logg is the Danish text, while clear has none in the Danish file and falls back to the base
    // file's Clear.
    assertEquals("Logg", danish.logTab());
    assertEquals("Clear", danish.clear());
    // The given time string is put into the text unchanged.
    assertEquals("Running time: 01:02:03", danish.runningTime("01:02:03"));
  }

  @Test
  public void jointModesShowTheirTexts() throws Exception {
    // Called only so that the shared host is started before JointModes is asked for texts.
    TestHost.builder();
    assertEquals("No controller", JointModes.getString(-1));
    assertEquals("Running", JointModes.getString(7));
    assertEquals("Power off", JointModes.getString(11));
    // Mode 13 is expected to show PART_D_CAL as its text.
    assertEquals("PART_D_CAL", JointModes.getString(13));
  }
}
