package com.ur.polyscope.logging.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.swing.CardPanel;
import com.ur.swing.extensible.FooterExtension;

import org.junit.Test;

import host.TestHost;

public class RunScreenFooterTest {

  private static String text(javax.swing.JLabel label) {
    return label.getText().replaceAll("<[^>]*>", "");
  }

  @Test
  public void theFooterShowsTheRobotAgeUntilAnEnabledContributionTakesOver() throws Exception {
    final G5RunScreenFooter footer = (G5RunScreenFooter) TestHost.builder().getExtensions(FooterExtension.class).iterator().next();
    TimeCounterWidget counter = TestHost.builder().get(TimeCounterWidget.class);
    TestHost.click(TestHost.headerButton("Run"));
    TestHost.controller().publish(((26L * 60 + 3) * 60 + 4) * 1000 + 999);
    TestHost.flush();
    assertEquals("1", text(counter.days));
    assertEquals("02", text(counter.hours));
    assertEquals("03", text(counter.minutes));
    assertEquals("04", text(counter.seconds));
    TestHost.controller().publish(-1);
    TestHost.flush();
    assertEquals("--", text(counter.seconds));

    final CardPanel contribution = new CardPanel() {
    };
    TestHost.onEdt(new Runnable() {
      @Override
      public void run() {
        footer.addComponent(contribution);
      }
    });
    assertTrue(contribution.isVisible());
    assertFalse(counter.isVisible());
    contribution.setEnabled(false);
    assertTrue(counter.isVisible());
    assertFalse(contribution.isVisible());
  }
}
