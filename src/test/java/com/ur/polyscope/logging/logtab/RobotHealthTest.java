/*
 * Switches the host screens to the log tab, publishes 20 controller updates and compares the
 * health labels, joint states and progress bars with the values the stub controller produces.
 * After the host moves to the Run screen, a published update no longer overwrites a label. A
 * second test starts hosts from copies of the stub controller properties with another robot type
 * and compares each joint's maximum current.
 */
package com.ur.polyscope.logging.logtab;

import static org.junit.Assert.assertEquals;

import com.ur.log.LogTab;
import com.ur.swing.flippable.FlippablePanel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import host.TestHost;

public class RobotHealthTest {

  @Test
  public void theShownTabReadsEachRobotStateAndArmUpdate() throws Exception {
    final InnerLogTab tab = LogTabs.tab();
    final FlippablePanel screens = TestHost.screens();
    LogTabs.onEdt(new Runnable() {
      @Override
      public void run() {
        // The tab is shown directly through the screen panel, on the event thread.
        screens.switchTo(InnerLogTab.class, null);
      }
    });
    // The updates carry the values 1000 to 1019, and flush follows once after all of them.
    for (int i = 0; i < 20; i++) {
      TestHost.controller().publish(1000 + i);
    }
    TestHost.flush();
    assertEquals("36.5", tab.controllerTempLabel.getText());
    assertEquals("48.2", tab.robotVoltageLabel.getText());
    assertEquals("1.4", tab.robotCurrentLabel.getText());
    assertEquals("65", tab.robotPowerLabel.getText());
    assertEquals("0", tab.ioCurrentLabel.getText());
    assertEquals("250", tab.toolCurrentLabel.getText());
    // Only the uptime text's length of 19 characters is checked, not its content.
    assertEquals(19, tab.uptimeLabel.getText().length());
    assertEquals("Running", tab.robotJoint0State.getText());
    assertEquals("Idle", tab.robotJoint4State.getText());
    assertEquals("Power off", tab.robotJoint5State.getText());
    assertEquals("47.9 V", tab.robotJoint0VoltageLabel.getText());
    // Each current bar shows the current as text and holds an integer value.
    assertEquals("2.4A", tab.robotJoint0CurrentProgressBar.getString());
    assertEquals(16, tab.robotJoint0CurrentProgressBar.getValue());
    assertEquals(8, tab.robotJoint3CurrentProgressBar.getValue());
    assertEquals("31.5 \u00B0C", tab.robotJoint0MotorTempProgressBar.getString());
    assertEquals("- NC -", tab.robotJoint5MotorTempProgressBar.getString());

    TestHost.click(TestHost.headerButton("Run"));
    // A marker is written into the label; it is still there after the update, so the hidden tab
    // was not refreshed.
    tab.controllerTempLabel.setText("hidden");
    TestHost.controller().publish(5000);
    TestHost.flush();
    assertEquals("hidden", tab.controllerTempLabel.getText());
  }

  /**
   * Copies the stub controller properties, replacing robotType=UR5 with the given type, and starts
   * another host from the copy. If the sample lacks that exact line, the copy is unchanged and the
   * host stays UR5. host.controller is cleared in finally so later starts read the stub file
   * again.
   */
  private static InnerLogTab tabOf(String robotType) throws Exception {
    String sample = new String(Files.readAllBytes(new File("stubs/host/controller.properties").toPath()), "UTF-8");
    File file = File.createTempFile("controller", ".properties");
    Files.write(file.toPath(), sample.replace("robotType=UR5", "robotType=" + robotType).getBytes("UTF-8"));
    System.setProperty("host.controller", file.getPath());
    try {
      return (InnerLogTab) TestHost.startAnother().get(LogTab.class);
    } finally {
      System.clearProperty("host.controller");
    }
  }

  @Test
  public void eachRobotTypeHasItsJointCurrentLimits() throws Exception {
    InnerLogTab ur5 = LogTabs.tab();
    InnerLogTab ur10 = tabOf("UR10");
    InnerLogTab ur3 = tabOf("UR3");
    // Rows follow the tabs array: UR5, UR10, UR3. Each limit must match exactly, since the delta
    // is 0.0.
    double[][] limits = {{15, 15, 15, 7, 7, 7}, {30, 30, 15, 12, 12, 12}, {12, 12, 7, 5, 5, 5}};
    InnerLogTab[] tabs = {ur5, ur10, ur3};
    for (int type = 0; type < tabs.length; type++) {
      for (int joint = 0; joint < 6; joint++) {
        assertEquals(limits[type][joint], tabs[type].getJointMaxCurrent(joint), 0.0);
      }
    }
  }
}
