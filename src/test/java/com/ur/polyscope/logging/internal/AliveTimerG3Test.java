/*
 * Looks up the alive-timer label among the direct children of each host screen. It then checks
 * that, while the Run screen is shown, a published controller time in milliseconds appears in the
 * label's HTML as hours, minutes and seconds. A time published while the Log screen is shown
 * leaves the text unchanged.
 */
package com.ur.polyscope.logging.internal;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import org.junit.Test;

import host.TestHost;

public class AliveTimerG3Test {

  @Test
  public void theShownLabelShowsTheRunningTimeOfEachMasterboardUpdate() throws Exception {
    // Stays null if no screen has a G3AliveTimer child, and then the first getText call throws
    // NullPointerException. If several screens hold one, the last match found is kept.
    G3AliveTimer timer = null;
    for (Component screen : TestHost.screens().getComponents()) {
      for (Component component : ((Container) screen).getComponents()) {
        if (component instanceof G3AliveTimer) {
          timer = (G3AliveTimer) component;
        }
      }
    }
    TestHost.click(TestHost.headerButton("Run"));
    // Before any time is published, the label shows dashes in place of each field.
    assertEquals("<html><h1>Running time: --:--:--</h1></html>", timer.getText());
    // 3723000 ms is 3723 s, which is 1 h, 2 min and 3 s, so the label reads 01:02:03.
    TestHost.controller().publish(3723000);
    TestHost.flush();
    assertEquals("<html><h1>Running time: 01:02:03</h1></html>", timer.getText());

    // With the Log screen shown, two hours (7200000 ms) are published, but the label keeps the
    // previous time.
    TestHost.click(TestHost.headerButton("Log"));
    TestHost.controller().publish(7200000);
    TestHost.flush();
    assertEquals("<html><h1>Running time: 01:02:03</h1></html>", timer.getText());
    TestHost.click(TestHost.headerButton("Run"));
  }
}
