/*
 * Singleton card panel showing the robot log list beside robot and per-joint health readouts. The
 * constructor lets a LayoutStrategy provide the widgets, then binds the list to the LogEntryModel,
 * registers that model for robot messages and starts its timers. It also fills the six joint rows
 * each time the Arm recipe delivers an arm on the UI thread. enter reapplies the message filter
 * and subscribes to robot state updates; exit disposes that subscription and closes any
 * information window. Robot state updates refresh the readouts, with power averaged over 20
 * samples, and filter changes are routed back through the LayoutStrategy.
 */
package com.ur.polyscope.logging.logtab;

import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.log.LogTab;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.log.logentry.robotmessage.RobotMessageListener;
import com.ur.logging.resources.LoggingImageResource;
import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;
import com.ur.monitor.model.Joint;
import com.ur.monitor.model.JointType;
import com.ur.monitor.model.RobotIdentification;
import com.ur.polyscope.logging.internal.JointModes;
import com.ur.swing.BindingRegistration;
import com.ur.swing.BindingRegistrationWasClosed;
import com.ur.swing.CardPanel;
import com.ur.swing.GuiUtilities;
import com.ur.swing.SwingUtil;
import com.ur.swing.URFingerDragScrollMouseListener;
import com.ur.swing.units.Units;
import com.ur.util.event.EventManager;
import com.ur.util.event.Subscription;
import com.ur.util.logging.Log;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Displays all of the log messages
 * 
 */
@Singleton
public class InnerLogTab extends CardPanel implements LogTab, RobotStateListener {

  public static final int FILLER_COUNT = 1;
  public static final String LOG_ENTRIES = "logEntries.logTab";
  public static final String INFORMATION_LOG_SELECTOR = "informationSelector." + LOG_ENTRIES;
  public static final String WARNING_LOG_SELECTOR = "warningSelector." + LOG_ENTRIES;
  public static final String ERROR_LOG_SELECTOR = "errorSelector." + LOG_ENTRIES;
  public static final String ATTACHMENT_LOG_SELECTOR = "attachmentSelector." + LOG_ENTRIES;
  /**
   * Also used by ClearLogToolPanel as the name of its Clear button.
   */
  public static final String CLEAR_LOG = "clearLog.logEntires" + ".logTab";
  public static final String LOG_SCREEN = "logScreen.HeaderMenu";
  public static final String EXPORT_BUTTON = "exportButton." + LOG_ENTRIES;

  /**
   * Pattern for the text of uptimeLabel, written by getCurrentTime on every robot state update.
   */
  private static final DateFormat DATE_AND_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  /**
   * Slack, in scroll bar units, within which the list still counts as scrolled to the bottom; see
   * logInFollowMode.
   */
  private static final int ARBITRARY_TOLERANCE_FOR_LOG_FOLLOW_MODE = 50;

  private final MenuListener menuListener = new ClosePopupWhenMenuSelected();

  /**
   * Always one decimal and at least one integer digit, e.g. 3.14159 formats as 3.1; used for joint
   * voltage and joint current text.
   */
  private final DecimalFormat yyy_xFormat = new DecimalFormat("###0.0");
  private final DecimalFormat oneDecimalFormat = new DecimalFormat("#0.0");
  private final DecimalFormat wholeNumberFormat = new DecimalFormat("#0");

  /**
   * Moving-average window for power. powerConsumptionSum is kept equal to the sum of the buffer,
   * and the pointer marks the oldest slot, which is overwritten next.
   */
  private final int bufferSize = 20;
  private double powerConsumptionSum = 0.0;
  private final float[] powerConsumptionBuffer = new float[bufferSize];
  private int powerConsumptionBufferPointer = 0;

  protected LogEntryModel robotLogModel;
  /**
   * Starts as the closed null registration; closeInformationWindow removes any other registration
   * and resets the field to this value.
   */
  protected BindingRegistrationWasClosed informationWindow = BindingRegistrationWasClosed.NULL_REGISTRATION_WAS_CLOSED;

  private final EventManager eventManager;
  private Subscription robotStateSubscription = Subscription.NULL;
  private final Provider<RobotIdentification> robotIdentificationProvider;

  /**
   * The constructor reads the component fields below right after applyLayoutTo and initHelpIds
   * without creating them, so this strategy has to fill them in.
   */
  LayoutStrategy layoutStrategy;

  ClearLogToolPanel clearLogToolPanel;
  JLabel controllerTempLabel;
  JLabel controllerTempTextLabel;
  JLabel controllerTempUnitLabel;
  Box.Filler filler1;
  Box.Filler filler2;
  JToggleButton filterErrors;
  JToggleButton filterWarning;
  JToggleButton filterInformation;
  JToggleButton filterAttachment;
  JTextField filterTextField;
  JPanel filterPanel;
  JLabel ioCurrentLabel;
  JLabel ioCurrentTextLabel;
  JLabel ioCurrentunitLabel;
  JLabel jLabel2;
  JLabel jLabel24;
  JLabel jLabel25;
  JLabel jLabel26;
  JLabel jLabel27;
  JLabel jLabel28;
  JPanel jPanel1;
  JPanel jPanel10;
  JPanel jPanel11;
  JPanel jPanel4;
  JPanel jPanel5;
  JPanel jPanel53;
  JPanel jPanel57;
  JPanel jPanel6;
  JPanel jPanel7;
  JPanel jPanel71;
  JPanel jPanel72;
  JPanel jPanel73;
  JPanel jPanel74;
  JPanel jPanel75;
  JPanel jPanel76;
  JPanel jPanel77;
  JPanel jPanel78;
  JPanel jPanel79;
  JPanel jPanel8;
  JPanel jPanel80;
  JPanel jPanel81;
  JPanel jPanel82;
  JPanel jPanel83;
  JPanel jPanel9;
  JScrollPane logEntriesScroll;
  JPanel logControlsPanel;
  JList logEntries;
  JPanel logPanel;
  JLabel robotCurrentLabel;
  JLabel robotCurrentTextLabel;
  JLabel robotCurrentUnitLabel;
  JPanel robotHealthPanel;
  JProgressBar robotJoint0CurrentProgressBar;
  JProgressBar robotJoint0MotorTempProgressBar;
  JLabel robotJoint0State;
  JLabel robotJoint0VoltageLabel;
  JProgressBar robotJoint1CurrentProgressBar;
  JProgressBar robotJoint1MotorTempProgressBar;
  JLabel robotJoint1State;
  JLabel robotJoint1VoltageLabel;
  JProgressBar robotJoint2CurrentProgressBar;
  JProgressBar robotJoint2MotorTempProgressBar;
  JLabel robotJoint2State;
  JLabel robotJoint2VoltageLabel;
  JProgressBar robotJoint3CurrentProgressBar;
  JProgressBar robotJoint3MotorTempProgressBar;
  JLabel robotJoint3State;
  JLabel robotJoint3VoltageLabel;
  JProgressBar robotJoint4CurrentProgressBar;
  JProgressBar robotJoint4MotorTempProgressBar;
  JLabel robotJoint4State;
  JLabel robotJoint4VoltageLabel;
  JProgressBar robotJoint5CurrentProgressBar;
  JProgressBar robotJoint5MotorTempProgressBar;
  JLabel robotJoint5State;
  JLabel robotJoint5VoltageLabel;
  JLabel robotPowerLabel;
  JLabel robotPowerUnitLabel;
  JLabel robotVoltageLabel;
  JLabel robotVoltageTextLabel;
  JLabel robotVoltageUnitLabel;
  JLabel robotpowerTextLabel;
  JPanel temperaturePanel;
  JLabel toolCurrentLabel;
  JLabel toolCurrentTextLabel;
  JLabel toolCurrentUnitLabel;

  JLabel uptimeLabel;

  /**
   * The layout is applied first because every later step uses widgets it provides.
   */
  @Inject
  InnerLogTab(Provider<RobotIdentification> robotIdentificationProvider, LogEntryModel logEntryModel,
      EventManager eventManager, LayoutStrategy layoutStrategy, @Source(Arm.class) Recipe<Arm> armRecipe) {

    this.robotIdentificationProvider = robotIdentificationProvider;

    this.layoutStrategy = layoutStrategy;
    robotLogModel = logEntryModel;
    this.eventManager = eventManager;

    layoutStrategy.applyLayoutTo(this);

    // Starting from an all-zero window dilutes early averages: after a first sample of 480, the
    // shown average is 480 / 20 = 24, and it only reflects real samples fully after 20 updates.
    for (int i = 0; i < powerConsumptionBuffer.length; i++) {
      powerConsumptionBuffer[i] = 0.0f;
    }

    // The log model itself receives robot messages; this registration is made once here, unlike
    // the robot state subscription, which lasts only from enter to exit.
    eventManager.addStrongListener(RobotMessageListener.class, robotLogModel);

    layoutStrategy.initHelpIds(this);

    GuiUtilities.setScrollbarWidthLarge(logEntriesScroll);

    logEntries.setName(LOG_ENTRIES);
    logEntries.setModel(robotLogModel);
    logEntries.getModel().addListDataListener(new FollowLogEntriesMode());
    new URFingerDragScrollMouseListener(logEntries);

    filterInformation.setName(INFORMATION_LOG_SELECTOR);
    filterWarning.setName(WARNING_LOG_SELECTOR);
    filterErrors.setName(ERROR_LOG_SELECTOR);
    filterAttachment.setName(ATTACHMENT_LOG_SELECTOR);

    uptimeLabel.setIcon(LoggingImageResource.dateAndTime());

    robotLogModel.startTimers();

    // Runs for each Arm the recipe delivers, so the joint rows are rewritten on every new arm
    // value; joint numbers 0 to 5 map to the six rows, and each JointVisualMetrics is built only
    // for its effect on the widgets.
    armRecipe.executeOnUIThread().forEach(new Consumer<Arm>() {
      @Override
      public void accept(Arm arm) {
        new JointVisualMetrics(arm.getJoint(JointType.fromJointNumber(0)), robotJoint0State,
            robotJoint0VoltageLabel, robotJoint0CurrentProgressBar, robotJoint0MotorTempProgressBar);

        new JointVisualMetrics(arm.getJoint(JointType.fromJointNumber(1)), robotJoint1State,
            robotJoint1VoltageLabel, robotJoint1CurrentProgressBar, robotJoint1MotorTempProgressBar);

        new JointVisualMetrics(arm.getJoint(JointType.fromJointNumber(2)), robotJoint2State,
            robotJoint2VoltageLabel, robotJoint2CurrentProgressBar, robotJoint2MotorTempProgressBar);

        new JointVisualMetrics(arm.getJoint(JointType.fromJointNumber(3)), robotJoint3State,
            robotJoint3VoltageLabel, robotJoint3CurrentProgressBar, robotJoint3MotorTempProgressBar);

        new JointVisualMetrics(arm.getJoint(JointType.fromJointNumber(4)), robotJoint4State,
            robotJoint4VoltageLabel, robotJoint4CurrentProgressBar, robotJoint4MotorTempProgressBar);

        new JointVisualMetrics(arm.getJoint(JointType.fromJointNumber(5)), robotJoint5State,
            robotJoint5VoltageLabel, robotJoint5CurrentProgressBar, robotJoint5MotorTempProgressBar);
      }
    });

  }

  /**
   * All work happens in the constructor, which writes a joint's mode, voltage, current and motor
   * temperature into the given widgets; instances keep no state.
   */
  private class JointVisualMetrics {

    JointVisualMetrics(Joint joint, JLabel stateLabel, JLabel voltageLabel,
        JProgressBar currentProgressBar, JProgressBar motorTempProgressBar) {

      stateLabel.setText(JointModes.getString(joint.getMode()));
      voltageLabel.setText(yyy_xFormat.format(joint.getVoltage()) + " " + Units.getText().unitV());
      updateCurrentOfJoint(joint, currentProgressBar);
      updateTemperatureOfJoint(joint, motorTempProgressBar);

    }

  }

  /**
   * Keeps the subscription handle so that exit can dispose it.
   */
  @Override
  public void enter(Object from) {
    layoutStrategy.filterMessages(this);
    robotStateSubscription = eventManager.addStrongListener(RobotStateListener.class, this);
  }

  /**
   * findIndex returns -1 when the message is not in the model, and then the current selection is
   * left as it is.
   */
  public void setSelection(RobotMessage rm) {
    int index = robotLogModel.findIndex(rm);
    if (index != -1) {
      logEntries.setSelectedIndex(index);
    }
  }

  /**
   * Stops robot state updates and closes any information window; always returns null.
   */
  @Override
  public Object exit() {
    robotStateSubscription.dispose();
    closeInformationWindow();
    return null;
  }

  /**
   * Power is voltage times current for this one sample, fed into the 20-sample window before the
   * average is shown. The tool current is scaled by 1000 before rounding, e.g. 0.125 shows as 125.
   */
  public void updateRobotState(RobotState robotState) {
    powerConsumptionFilter_add(robotState.robotVoltage48V * robotState.robotCurrent);

    uptimeLabel.setText(getCurrentTime());

    robotVoltageLabel.setText("" + oneDecimalFormat.format(robotState.robotVoltage48V));
    robotCurrentLabel.setText("" + oneDecimalFormat.format(robotState.robotCurrent));
    robotPowerLabel.setText("" + wholeNumberFormat.format(powerConsumptionFilter_getAvg()));

    ioCurrentLabel.setText("" + wholeNumberFormat.format(robotState.masterIOCurrent));
    toolCurrentLabel.setText("" + wholeNumberFormat.format(1000.0f * robotState.toolCurrent));

    controllerTempLabel.setText(Units.convert_from_celsius(robotState.masterTemperature));

  }

  private String getCurrentTime() {

    return DATE_AND_TIME_FORMAT.format(new Date(System.currentTimeMillis()));
  }

  /**
   * Ring-buffer step: subtract the oldest value from the sum, store the new value in its slot, add
   * it, then advance. For example, with the pointer at 19, slot 19 is replaced and the pointer
   * wraps to 0.
   */
  private void powerConsumptionFilter_add(float power_now) {

    powerConsumptionSum -= powerConsumptionBuffer[powerConsumptionBufferPointer];
    powerConsumptionBuffer[powerConsumptionBufferPointer] = power_now;
    powerConsumptionSum += power_now;
    powerConsumptionBufferPointer++;
    if (powerConsumptionBufferPointer == powerConsumptionBuffer.length) {
      // we are at end of buffer, start from beginning
      powerConsumptionBufferPointer = 0;
    }

  }

  private float powerConsumptionFilter_getAvg() {
    return (float) (powerConsumptionSum / powerConsumptionBuffer.length);
  }

  /**
   * Shows the absolute current as text and as a percentage of the joint's maximum for the robot
   * type; e.g. UR3 joint 3 (max 5) drawing -2.5 gives 2.5 * (100 / 5) = bar value 50.
   */
  private void updateCurrentOfJoint(Joint joint, JProgressBar robotJointCurrentProgressBar) {
    robotJointCurrentProgressBar.setString(yyy_xFormat.format(Math.abs(joint.getCurrent()))
        + Units.getText().unitA());

    double jointMaxCurrent = getJointMaxCurrent(joint.getJointType().getJointNumber());

    // Cast to integer is ok
    robotJointCurrentProgressBar.setValue((int) (Math.abs(joint.getCurrent()) * (100.0 / jointMaxCurrent)));
  }

  /**
   * Maximum current by joint number and robot type. UR5 uses 15 for joints 0 to 2 and 7 otherwise.
   * UR10 uses 30, 15 and 12, and UR3 uses 12, 7 and 5, for joints below 2, joint 2 and joints
   * above 2. Any other type logs an error and returns 0. The robot type is read from the provider
   * on each call.
   */
  public double getJointMaxCurrent(int j) {
    switch (robotIdentificationProvider.get().robotType()) {
      case UR5:
        if (j < 3) {
          return 15.0f;
        } else {
          return 7.0f;
        }
      case UR10:
        if (j < 2) {
          return 30.0f;
        } else if (j == 2) {
          return 15.0f;
        } else {
          return 12.0f;
        }
      case UR3:
        if (j < 2) {
          return 12.0f;
        } else if (j == 2) {
          return 7.0f;
        } else {
          return 5.0f;
        }
      default:
        Log.error("Unsupported robot type: " + robotIdentificationProvider.get().robotType());
        return 0;
    }
  }

  /**
   * The bar value is the reading truncated to an int even when the text shows - NC -; e.g. 41.7
   * gives value 41 next to the converted text.
   */
  private void updateTemperatureOfJoint(Joint joint, JProgressBar robotJointTemperature) {
    robotJointTemperature.setValue((int) joint.getMotorTemperature());
    if (joint.getMotorTemperature() > -30) {
      robotJointTemperature.setString(Units.convert_from_celsius(joint.getMotorTemperature()) + " "
          + Units.getText().unitDegC());
    } else {
      // readings at or below -30 are not shown as a temperature
      robotJointTemperature.setString("- NC -");
    }
  }

  /**
   * The text goes into the model before refiltering so the strategy filters with the new text.
   */
  protected void filterTextChanged() {
    robotLogModel.setFilterText(filterTextField.getText());
    layoutStrategy.filterMessages(this);
  }

  protected void filterInformationStateChanged(ChangeEvent evt) {
    layoutStrategy.filterMessages(this);
  }

  protected void filterErrorsStateChanged(ChangeEvent evt) {
    layoutStrategy.filterMessages(this);
  }

  protected void filterWarningStateChanged(ChangeEvent evt) {
    layoutStrategy.filterMessages(this);
  }

  /**
   * The attachment toggle uses its own strategy call, filterAttachments, not filterMessages.
   */
  protected void filterAttachmentStateChanged(ChangeEvent evt) {
    layoutStrategy.filterAttachments(this);
  }

  /**
   * Does nothing when the field equals BindingRegistration.NULL_REGISTRATION; otherwise removes
   * the registration and resets the field.
   */
  private void closeInformationWindow() {
    if (!informationWindow.equals(BindingRegistration.NULL_REGISTRATION)) {
      informationWindow.removeRegistration();
      informationWindow = BindingRegistrationWasClosed.NULL_REGISTRATION_WAS_CLOSED;
    }
  }

  public MenuListener getMenuListener() {
    return menuListener;
  }

  private class ClosePopupWhenMenuSelected implements MenuListener {

    public void menuSelected(MenuEvent e) {
      closeInformationWindow();
    }

    public void menuDeselected(MenuEvent e) {}

    public void menuCanceled(MenuEvent e) {}

  }

  /**
   * Callbacks the tab hands itself to: building the widgets, setting help ids, applying message
   * and attachment filters, and reacting to changed attachment states.
   */
  public interface LayoutStrategy {

    public void applyLayoutTo(InnerLogTab tab);

    public void filterMessages(InnerLogTab tab);

    public void filterAttachments(InnerLogTab tab);

    public void initHelpIds(InnerLogTab tab);

    public void attachmentStatesUpdated();

  }

  /**
   * Additions and removals keep the list scrolled to the end if it already was there. Content
   * changes tell the strategy that attachment states were updated. Every event rechecks whether
   * the attachment filter can be used.
   */
  public class FollowLogEntriesMode implements ListDataListener {

    public void intervalRemoved(ListDataEvent e) {
      showLastItem();
      setFilterAttachmentEnabled();
    }

    public void intervalAdded(ListDataEvent e) {
      showLastItem();
      setFilterAttachmentEnabled();
    }

    public void contentsChanged(ListDataEvent e) {
      layoutStrategy.attachmentStatesUpdated();
      setFilterAttachmentEnabled();
    }

    private void showLastItem() {

      JScrollBar scrollBar = logEntriesScroll.getVerticalScrollBar();
      if (logInFollowMode(scrollBar)) {
        // The scroll bar clamps the value to maximum minus extent, so this scrolls to the very
        // bottom.
        scrollBar.setValue(Integer.MAX_VALUE);
      }
    }

    /**
     * True when the visible bottom is within 50 units of the end. For example, with maximum 1000
     * and extent 200, value 760 reaches 960 > 950 and follows, while value 740 reaches 940 and
     * does not.
     */
    private boolean logInFollowMode(JScrollBar scrollBar) {
      return scrollBar.getValue() + scrollBar.getModel().getExtent() > scrollBar.getMaximum()
          - ARBITRARY_TOLERANCE_FOR_LOG_FOLLOW_MODE;
    }

    /**
     * Deferred with SwingUtil.invokeLater rather than run inside the model event. When no message
     * has an attachment, the toggle is disabled and deselected, and attachment filtering is
     * reapplied so the list matches the unselected toggle.
     */
    private void setFilterAttachmentEnabled() {
      SwingUtil.invokeLater(new Runnable() {
        public void run() {

          if (InnerLogTab.this.robotLogModel.doAnyMessagesHaveAttachments()) {
            filterAttachment.setEnabled(true);
          } else {
            filterAttachment.setEnabled(false);
            filterAttachment.setSelected(false);
            layoutStrategy.filterAttachments(InnerLogTab.this);
          }
        }
      });
    }

  }

}
