/*
 * Gets the component bound to the "RunScreenFooter" extension point through an injected map, along
 * with the TimeCounterWidget. On the Run screen the footer is checked to sit inside a visible
 * screen of the host. A published time must split into days, hours, minutes and seconds, and a
 * negative time must show dashes. An added contribution replaces the counter only while it is
 * enabled.
 */
package com.ur.polyscope.logging.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ur.swing.CardPanel;
import com.ur.swing.extensible.AddToView;

import java.util.Map;

import javax.inject.Inject;
import javax.swing.JComponent;

import org.junit.Test;

import host.TestHost;

public class RunScreenFooterTest {

  /**
   * The builder injects byExtensionPoint, which maps each extension point name to the component
   * contributed there.
   */
  static class Views {
    @Inject
    Map<String, AddToView> byExtensionPoint;
  }

  /**
   * Removes every run from a < to the next > so that only the visible text is compared, for
   * example "<html><b>02</b></html>" becomes "02".
   */
  private static String text(javax.swing.JLabel label) {
    return label.getText().replaceAll("<[^>]*>", "");
  }

  @Test
  public void theFooterShowsTheRobotAgeUntilAnEnabledContributionTakesOver() throws Exception {
    final AddToView footer = TestHost.builder().get(Views.class).byExtensionPoint.get("RunScreenFooter");
    TimeCounterWidget counter = TestHost.builder().get(TimeCounterWidget.class);
    TestHost.click(TestHost.headerButton("Run"));
    JComponent shown = (JComponent) footer;
    // The footer's grandparent must be the host's screen panel, so the footer sits inside one of
    // its screens.
    assertSame(TestHost.screens(), shown.getParent().getParent());
    assertTrue(shown.getParent().isVisible() && shown.isVisible());
    // ((26 * 60 + 3) * 60 + 4) * 1000 + 999 = 93784999 ms. The 26 hours show as 1 day and 02
    // hours, and the extra 999 ms are dropped, so the seconds read 04.
    TestHost.controller().publish(((26L * 60 + 3) * 60 + 4) * 1000 + 999);
    TestHost.flush();
    assertEquals("1", text(counter.days));
    assertEquals("02", text(counter.hours));
    assertEquals("03", text(counter.minutes));
    assertEquals("04", text(counter.seconds));
    // A negative time turns the fields into "--".
    TestHost.controller().publish(-1);
    TestHost.flush();
    assertEquals("--", text(counter.seconds));

    // An anonymous CardPanel with nothing in it serves as the contribution.
    final CardPanel contribution = new CardPanel() {
    };
    // Adding goes through the event thread because it changes Swing components.
    TestHost.onEdt(new Runnable() {
      @Override
      public void run() {
        footer.addComponent(contribution);
      }
    });
    assertTrue(contribution.isVisible());
    assertFalse(counter.isVisible());
    // Disabling the contribution brings the counter back and hides the contribution.
    contribution.setEnabled(false);
    assertTrue(counter.isVisible());
    assertFalse(contribution.isVisible());
  }
}
