/*
 * Builds the Swing component tree of a robot log tab on an InnerLogTab and handles the popups
 * shown for log entries. The top of the tab is a health area: one row per joint (state text,
 * current bar, motor temperature bar, voltage) and a readings column (captions, values, units).
 * Below it sits the log list, with filter toggles and a clear-log panel. applyLayoutTo must run
 * first, because it stores the tab in a field that filterAttachments, the cell renderer and
 * MoreInfoSelect all read, and it creates the listener that attachmentStatesUpdated forwards to.
 * Selecting an entry, or releasing the mouse on the list, shows a balloon tip with the entry's
 * explanation, its suggestion and, when it has an attachment, an export button, anchored on a 1x1
 * label placed relative to the frame.
 */
package com.ur.polyscope.logging.logtab;

import com.ur.lang.StringUtils;
import com.ur.log.logentry.LogEntry;
import com.ur.log.logentry.LogEntryAttachmentState;
import com.ur.logging.resources.LoggingImageResource;
import com.ur.logging.resources.TextResource;
import com.ur.polyscope.logging.internal.ExportButtonActionFactory;
import com.ur.polyscope.logging.internal.LogSettings;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.DocumentUpdateListener;
import com.ur.swing.JFrameUtils;
import com.ur.swing.TableUtils;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.g3.GlassPaneHeaderToolBar;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;
import com.ur.swing.units.Units;
import com.ur.util.Optional;
import com.ur.util.swing.HTML;
import com.ur.util.swing.TwoIcons;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.inject.Inject;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.java.balloontip.BalloonTip;

/**
 * Layout strategy whose state is tied to the last tab passed to applyLayoutTo; inner classes reach
 * that tab and the injected resources through the enclosing instance.
 */
public class G3LogTabLayoutStrategy implements InnerLogTab.LayoutStrategy {
    /**
     * Null until applyLayoutTo runs; afterwards read by filterAttachments,
     * LogEntriesCellRenderer.setTextColor and every MoreInfoSelect method.
     */
    private InnerLogTab tab;


    private final LogSettings settings;
    private final HelpIdAssigner helpIdAssigner;
    private final ExportButtonActionFactory exportButtonActionFactory;
    /**
     * Created lazily on the first popup and reused for all later ones; its location decides where
     * each balloon tip appears.
     */
    private JLabel anchorPoint;
    private TextResource textResource;
    private final ConfirmationDialogCreator dialogCreator;
    /**
     * Created in applyLayoutTo; attachmentStatesUpdated dereferences it, so calling that method
     * before the layout is applied throws a NullPointerException.
     */
    private MoreInfoSelect listener;



    /**
     * Only stores the injected collaborators; no components exist until applyLayoutTo is called.
     */
    @Inject
    public G3LogTabLayoutStrategy(
            LogSettings settings,
            HelpIdAssigner assigner,
            ExportButtonActionFactory exportButtonActionFactory,
            TextResource textResource,
            ConfirmationDialogCreator dialogCreator) {
        this.settings = settings;
        this.helpIdAssigner = assigner;
        this.exportButtonActionFactory = exportButtonActionFactory;
        this.textResource = textResource;
        this.dialogCreator = dialogCreator;
    }

    /**
     * Every component is instantiated into the tab's fields first and only then configured and
     * nested. Because of this, each later add can refer to any field without worrying about
     * creation order.
     */
    @Override
    public void applyLayoutTo(InnerLogTab tab) {
        // Kept so the renderer, the selection listener and filterAttachments can reach the tab's
        // components after this method returns.
        this.tab = tab;
        tab.jPanel1 = new javax.swing.JPanel();
        tab.robotHealthPanel = new javax.swing.JPanel();
        tab.temperaturePanel = new javax.swing.JPanel();
        tab.jPanel6 = new javax.swing.JPanel();
        tab.jPanel8 = new javax.swing.JPanel();
        tab.jLabel2 = new javax.swing.JLabel();
        tab.robotJoint0State = new javax.swing.JLabel();
        tab.jPanel9 = new javax.swing.JPanel();
        tab.robotJoint0CurrentProgressBar = new javax.swing.JProgressBar();
        tab.robotJoint0MotorTempProgressBar = new javax.swing.JProgressBar();
        tab.robotJoint0VoltageLabel = new javax.swing.JLabel();
        tab.jPanel53 = new javax.swing.JPanel();
        tab.jPanel57 = new javax.swing.JPanel();
        tab.jLabel24 = new javax.swing.JLabel();
        tab.robotJoint1State = new javax.swing.JLabel();
        tab.jPanel71 = new javax.swing.JPanel();
        tab.robotJoint1CurrentProgressBar = new javax.swing.JProgressBar();
        tab.robotJoint1MotorTempProgressBar = new javax.swing.JProgressBar();
        tab.robotJoint1VoltageLabel = new javax.swing.JLabel();
        tab.jPanel72 = new javax.swing.JPanel();
        tab.jPanel73 = new javax.swing.JPanel();
        tab.jLabel25 = new javax.swing.JLabel();
        tab.robotJoint2State = new javax.swing.JLabel();
        tab.jPanel74 = new javax.swing.JPanel();
        tab.robotJoint2CurrentProgressBar = new javax.swing.JProgressBar();
        tab.robotJoint2MotorTempProgressBar = new javax.swing.JProgressBar();
        tab.robotJoint2VoltageLabel = new javax.swing.JLabel();
        tab.jPanel75 = new javax.swing.JPanel();
        tab.jPanel76 = new javax.swing.JPanel();
        tab.jLabel26 = new javax.swing.JLabel();
        tab.robotJoint3State = new javax.swing.JLabel();
        tab.jPanel77 = new javax.swing.JPanel();
        tab.robotJoint3CurrentProgressBar = new javax.swing.JProgressBar();
        tab.robotJoint3MotorTempProgressBar = new javax.swing.JProgressBar();
        tab.robotJoint3VoltageLabel = new javax.swing.JLabel();
        tab.jPanel78 = new javax.swing.JPanel();
        tab.jPanel79 = new javax.swing.JPanel();
        tab.jLabel27 = new javax.swing.JLabel();
        tab.robotJoint4State = new javax.swing.JLabel();
        tab.jPanel80 = new javax.swing.JPanel();
        tab.robotJoint4CurrentProgressBar = new javax.swing.JProgressBar();
        tab.robotJoint4MotorTempProgressBar = new javax.swing.JProgressBar();
        tab.robotJoint4VoltageLabel = new javax.swing.JLabel();
        tab.jPanel81 = new javax.swing.JPanel();
        tab.jPanel82 = new javax.swing.JPanel();
        tab.jLabel28 = new javax.swing.JLabel();
        tab.robotJoint5State = new javax.swing.JLabel();
        tab.jPanel83 = new javax.swing.JPanel();
        tab.robotJoint5CurrentProgressBar = new javax.swing.JProgressBar();
        tab.robotJoint5MotorTempProgressBar = new javax.swing.JProgressBar();
        tab.robotJoint5VoltageLabel = new javax.swing.JLabel();
        tab.jPanel5 = new javax.swing.JPanel();
        tab.jPanel7 = new javax.swing.JPanel();
        tab.controllerTempTextLabel = new javax.swing.JLabel();
        tab.robotVoltageTextLabel = new javax.swing.JLabel();
        tab.robotpowerTextLabel = new javax.swing.JLabel();
        tab.robotCurrentTextLabel = new javax.swing.JLabel();
        tab.ioCurrentTextLabel = new javax.swing.JLabel();
        tab.toolCurrentTextLabel = new javax.swing.JLabel();
        tab.jPanel10 = new javax.swing.JPanel();
        tab.controllerTempLabel = new javax.swing.JLabel();
        tab.robotVoltageLabel = new javax.swing.JLabel();
        tab.robotPowerLabel = new javax.swing.JLabel();
        tab.robotCurrentLabel = new javax.swing.JLabel();
        tab.ioCurrentLabel = new javax.swing.JLabel();
        tab.toolCurrentLabel = new javax.swing.JLabel();
        tab.jPanel11 = new javax.swing.JPanel();
        tab.controllerTempUnitLabel = new javax.swing.JLabel();
        tab.robotVoltageUnitLabel = new javax.swing.JLabel();
        tab.robotPowerUnitLabel = new javax.swing.JLabel();
        tab.robotCurrentUnitLabel = new javax.swing.JLabel();
        tab.ioCurrentunitLabel = new javax.swing.JLabel();
        tab.toolCurrentUnitLabel = new javax.swing.JLabel();
        tab.logPanel = new javax.swing.JPanel();
        tab.logEntriesScroll = new javax.swing.JScrollPane();
        tab.logEntries = new javax.swing.JList<LogEntry>();
        tab.jPanel4 = new javax.swing.JPanel();
        tab.uptimeLabel = new javax.swing.JLabel();
        tab.logControlsPanel = new javax.swing.JPanel();
        tab.filterPanel = new javax.swing.JPanel();
        tab.filterInformation = new javax.swing.JToggleButton();
        tab.filterWarning = new javax.swing.JToggleButton();
        tab.filterErrors = new javax.swing.JToggleButton();
        tab.filterAttachment = new JToggleButton();
        // Fixed 30 px horizontal gap with unbounded height, placed between the filter toggles and
        // the clear-log panel in logControlsPanel.
        tab.filler1 = new javax.swing.Box.Filler(new Dimension(30, 0), new Dimension(30, 0), new Dimension(30, Short.MAX_VALUE));
        // tab.robotLogModel is read at this point and handed to the panel, so the tab must already
        // hold its log model when applyLayoutTo is called.
        tab.clearLogToolPanel = new ClearLogToolPanel(tab.robotLogModel, textResource, dialogCreator);
        // Fixed 8 px gap placed after the clear-log panel, at the right end of the control bar.
        tab.filler2 = new javax.swing.Box.Filler(new Dimension(8, 0), new Dimension(8, 0), new Dimension(8, Short.MAX_VALUE));

        // Only one card, jPanel1 under the name "card2", is added at the end, so that card is the
        // one the tab shows.
        tab.setLayout(new CardLayout());

        tab.jPanel1.setLayout(new BorderLayout());

        // 5 px gaps separate the joint panel (CENTER) from the readings panel (WEST).
        tab.robotHealthPanel.setLayout(new BorderLayout(5, 5));

        tab.temperaturePanel.setBorder(BorderFactory.createTitledBorder(textResource.jointLoad()));
        // Six rows in one column, filled in add order, so joints 0 to 5 appear top to bottom; the
        // gaps are 2 px horizontal and 1 px vertical.
        tab.temperaturePanel.setLayout(new GridLayout(6, 1, 2, 1));

        // Each joint row is a centered flow panel holding three parts: a right-aligned name+state
        // panel, a bordered two-row panel with the current and temperature bars, and a voltage
        // label. Joints 1 to 5 repeat this with their own fields.
        tab.jPanel6.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        tab.jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        tab.jLabel2.setText(textResource.joint0Name());
        // Fixed preferred widths (105 for the name, 200 for the state, 70 for the voltage) keep
        // the columns lined up. Each joint row is its own FlowLayout, which would otherwise size
        // every row to its own text.
        tab.jLabel2.setPreferredSize(new Dimension(105, 15));
        tab.jPanel8.add(tab.jLabel2);

        tab.robotJoint0State.setText(textResource.unknownJointState());
        tab.robotJoint0State.setPreferredSize(new Dimension(200, 15));
        tab.jPanel8.add(tab.robotJoint0State);

        tab.jPanel6.add(tab.jPanel8);

        tab.jPanel9.setBorder(BorderFactory.createEtchedBorder());
        // Two rows in one column stack the current bar above the temperature bar.
        tab.jPanel9.setLayout(new GridLayout(2, 1));

        // With a string set and string painting on, the bar paints this text instead of its
        // percentage, so the text must be updated separately from the value.
        tab.robotJoint0CurrentProgressBar.setFont(new Font("Dialog", Font.BOLD, 8));
        tab.robotJoint0CurrentProgressBar.setBorderPainted(false);
        tab.robotJoint0CurrentProgressBar.setString("0A");
        tab.robotJoint0CurrentProgressBar.setStringPainted(true);
        tab.jPanel9.add(tab.robotJoint0CurrentProgressBar);

        tab.robotJoint0MotorTempProgressBar.setFont(new Font("Dialog", Font.BOLD, 8));
        // The temperature bar runs from the default minimum of 0 up to 80, so a value of 40 fills
        // half of it; the current bar keeps the default maximum of 100.
        tab.robotJoint0MotorTempProgressBar.setMaximum(80);
        tab.robotJoint0MotorTempProgressBar.setBorderPainted(false);
        tab.robotJoint0MotorTempProgressBar.setString("0C");
        tab.robotJoint0MotorTempProgressBar.setStringPainted(true);
        tab.jPanel9.add(tab.robotJoint0MotorTempProgressBar);

        tab.jPanel6.add(tab.jPanel9);

        // Fixed preferred width and initial text for the joint's voltage column.
        tab.robotJoint0VoltageLabel.setText("0 V");
        tab.robotJoint0VoltageLabel.setPreferredSize(new Dimension(70, 15));
        tab.jPanel6.add(tab.robotJoint0VoltageLabel);

        tab.temperaturePanel.add(tab.jPanel6);

        // Joint 1 row, built the same way as joint 0.
        tab.jPanel53.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        tab.jPanel57.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        tab.jLabel24.setText(textResource.joint1Name());
        tab.jLabel24.setPreferredSize(new Dimension(105, 15));
        tab.jPanel57.add(tab.jLabel24);

        tab.robotJoint1State.setText(textResource.unknownJointState());
        tab.robotJoint1State.setPreferredSize(new Dimension(200, 15));
        tab.jPanel57.add(tab.robotJoint1State);

        tab.jPanel53.add(tab.jPanel57);

        tab.jPanel71.setBorder(BorderFactory.createEtchedBorder());
        tab.jPanel71.setLayout(new GridLayout(2, 1));

        tab.robotJoint1CurrentProgressBar.setFont(new Font("Dialog", Font.BOLD, 8));
        tab.robotJoint1CurrentProgressBar.setBorderPainted(false);
        tab.robotJoint1CurrentProgressBar.setString("0A");
        tab.robotJoint1CurrentProgressBar.setStringPainted(true);
        tab.jPanel71.add(tab.robotJoint1CurrentProgressBar);

        tab.robotJoint1MotorTempProgressBar.setFont(new Font("Dialog", Font.BOLD, 8));
        tab.robotJoint1MotorTempProgressBar.setMaximum(80);
        // Starts at 50 of 80, which is 62.5% filled, while the painted text reads 0C; the same
        // holds for joints 2 to 5.
        tab.robotJoint1MotorTempProgressBar.setValue(50);
        tab.robotJoint1MotorTempProgressBar.setBorderPainted(false);
        tab.robotJoint1MotorTempProgressBar.setString("0C");
        tab.robotJoint1MotorTempProgressBar.setStringPainted(true);
        tab.jPanel71.add(tab.robotJoint1MotorTempProgressBar);

        tab.jPanel53.add(tab.jPanel71);

        tab.robotJoint1VoltageLabel.setText("0 V");
        tab.robotJoint1VoltageLabel.setPreferredSize(new Dimension(70, 15));
        tab.jPanel53.add(tab.robotJoint1VoltageLabel);

        tab.temperaturePanel.add(tab.jPanel53);

        // Joint 2 row.
        tab.jPanel72.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        tab.jPanel73.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        tab.jLabel25.setText(textResource.joint2Name());
        tab.jLabel25.setPreferredSize(new Dimension(105, 15));
        tab.jPanel73.add(tab.jLabel25);

        tab.robotJoint2State.setText(textResource.unknownJointState());
        tab.robotJoint2State.setPreferredSize(new Dimension(200, 15));
        tab.jPanel73.add(tab.robotJoint2State);

        tab.jPanel72.add(tab.jPanel73);

        tab.jPanel74.setBorder(BorderFactory.createEtchedBorder());
        tab.jPanel74.setLayout(new GridLayout(2, 1));

        tab.robotJoint2CurrentProgressBar.setFont(new Font("Dialog", Font.BOLD, 8));
        tab.robotJoint2CurrentProgressBar.setBorderPainted(false);
        tab.robotJoint2CurrentProgressBar.setString("0A");
        tab.robotJoint2CurrentProgressBar.setStringPainted(true);
        tab.jPanel74.add(tab.robotJoint2CurrentProgressBar);

        tab.robotJoint2MotorTempProgressBar.setFont(new Font("Dialog", Font.BOLD, 8));
        tab.robotJoint2MotorTempProgressBar.setMaximum(80);
        tab.robotJoint2MotorTempProgressBar.setValue(50);
        tab.robotJoint2MotorTempProgressBar.setBorderPainted(false);
        tab.robotJoint2MotorTempProgressBar.setString("0C");
        tab.robotJoint2MotorTempProgressBar.setStringPainted(true);
        tab.jPanel74.add(tab.robotJoint2MotorTempProgressBar);

        tab.jPanel72.add(tab.jPanel74);

        tab.robotJoint2VoltageLabel.setText("0 V");
        tab.robotJoint2VoltageLabel.setPreferredSize(new Dimension(70, 15));
        tab.jPanel72.add(tab.robotJoint2VoltageLabel);

        tab.temperaturePanel.add(tab.jPanel72);

        // Joint 3 row.
        tab.jPanel75.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        tab.jPanel76.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        tab.jLabel26.setText(textResource.joint3Name());
        tab.jLabel26.setPreferredSize(new Dimension(105, 15));
        tab.jPanel76.add(tab.jLabel26);

        tab.robotJoint3State.setText(textResource.unknownJointState());
        tab.robotJoint3State.setPreferredSize(new Dimension(200, 15));
        tab.jPanel76.add(tab.robotJoint3State);

        tab.jPanel75.add(tab.jPanel76);

        tab.jPanel77.setBorder(BorderFactory.createEtchedBorder());
        tab.jPanel77.setLayout(new GridLayout(2, 1));

        tab.robotJoint3CurrentProgressBar.setFont(new Font("Dialog", Font.BOLD, 8));
        tab.robotJoint3CurrentProgressBar.setBorderPainted(false);
        tab.robotJoint3CurrentProgressBar.setString("0A");
        tab.robotJoint3CurrentProgressBar.setStringPainted(true);
        tab.jPanel77.add(tab.robotJoint3CurrentProgressBar);

        tab.robotJoint3MotorTempProgressBar.setFont(new Font("Dialog", Font.BOLD, 8));
        tab.robotJoint3MotorTempProgressBar.setMaximum(80);
        tab.robotJoint3MotorTempProgressBar.setValue(50);
        tab.robotJoint3MotorTempProgressBar.setBorderPainted(false);
        tab.robotJoint3MotorTempProgressBar.setString("0C");
        tab.robotJoint3MotorTempProgressBar.setStringPainted(true);
        tab.jPanel77.add(tab.robotJoint3MotorTempProgressBar);

        tab.jPanel75.add(tab.jPanel77);

        tab.robotJoint3VoltageLabel.setText("0 V");
        tab.robotJoint3VoltageLabel.setPreferredSize(new Dimension(70, 15));
        tab.jPanel75.add(tab.robotJoint3VoltageLabel);

        tab.temperaturePanel.add(tab.jPanel75);

        // Joint 4 row.
        tab.jPanel78.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        tab.jPanel79.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        tab.jLabel27.setText(textResource.joint4Name());
        tab.jLabel27.setPreferredSize(new Dimension(105, 15));
        tab.jPanel79.add(tab.jLabel27);

        tab.robotJoint4State.setText(textResource.unknownJointState());
        tab.robotJoint4State.setPreferredSize(new Dimension(200, 15));
        tab.jPanel79.add(tab.robotJoint4State);

        tab.jPanel78.add(tab.jPanel79);

        tab.jPanel80.setBorder(BorderFactory.createEtchedBorder());
        tab.jPanel80.setLayout(new GridLayout(2, 1));

        tab.robotJoint4CurrentProgressBar.setFont(new Font("Dialog", Font.BOLD, 8));
        tab.robotJoint4CurrentProgressBar.setBorderPainted(false);
        tab.robotJoint4CurrentProgressBar.setString("0A");
        tab.robotJoint4CurrentProgressBar.setStringPainted(true);
        tab.jPanel80.add(tab.robotJoint4CurrentProgressBar);

        tab.robotJoint4MotorTempProgressBar.setFont(new Font("Dialog", Font.BOLD, 8));
        tab.robotJoint4MotorTempProgressBar.setMaximum(80);
        tab.robotJoint4MotorTempProgressBar.setValue(50);
        tab.robotJoint4MotorTempProgressBar.setBorderPainted(false);
        tab.robotJoint4MotorTempProgressBar.setString("0C");
        tab.robotJoint4MotorTempProgressBar.setStringPainted(true);
        tab.jPanel80.add(tab.robotJoint4MotorTempProgressBar);

        tab.jPanel78.add(tab.jPanel80);

        tab.robotJoint4VoltageLabel.setText("0 V");
        tab.robotJoint4VoltageLabel.setPreferredSize(new Dimension(70, 15));
        tab.jPanel78.add(tab.robotJoint4VoltageLabel);

        tab.temperaturePanel.add(tab.jPanel78);

        // Joint 5 row.
        tab.jPanel81.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        tab.jPanel82.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        tab.jLabel28.setText(textResource.joint5Name());
        tab.jLabel28.setPreferredSize(new Dimension(105, 15));
        tab.jPanel82.add(tab.jLabel28);

        tab.robotJoint5State.setText(textResource.unknownJointState());
        tab.robotJoint5State.setPreferredSize(new Dimension(200, 15));
        tab.jPanel82.add(tab.robotJoint5State);

        tab.jPanel81.add(tab.jPanel82);

        tab.jPanel83.setBorder(BorderFactory.createEtchedBorder());
        tab.jPanel83.setLayout(new GridLayout(2, 1));

        tab.robotJoint5CurrentProgressBar.setFont(new Font("Dialog", Font.BOLD, 8));
        tab.robotJoint5CurrentProgressBar.setBorderPainted(false);
        tab.robotJoint5CurrentProgressBar.setString("0A");
        tab.robotJoint5CurrentProgressBar.setStringPainted(true);
        tab.jPanel83.add(tab.robotJoint5CurrentProgressBar);

        tab.robotJoint5MotorTempProgressBar.setFont(new Font("Dialog", Font.BOLD, 8));
        tab.robotJoint5MotorTempProgressBar.setMaximum(80);
        tab.robotJoint5MotorTempProgressBar.setValue(50);
        tab.robotJoint5MotorTempProgressBar.setBorderPainted(false);
        tab.robotJoint5MotorTempProgressBar.setString("0C");
        tab.robotJoint5MotorTempProgressBar.setStringPainted(true);
        tab.jPanel83.add(tab.robotJoint5MotorTempProgressBar);

        tab.jPanel81.add(tab.jPanel83);

        tab.robotJoint5VoltageLabel.setText("0 V");
        tab.robotJoint5VoltageLabel.setPreferredSize(new Dimension(70, 15));
        tab.jPanel81.add(tab.robotJoint5VoltageLabel);

        tab.temperaturePanel.add(tab.jPanel81);

        // The joint rows take the CENTER of the health panel and so absorb any extra width.
        tab.robotHealthPanel.add(tab.temperaturePanel, BorderLayout.CENTER);

        // Three six-row grids are laid side by side: captions (jPanel7), values (jPanel10) and
        // units (jPanel11). Row i of each grid lines up, so a caption, its value and its unit must
        // be added at the same position in all three.
        tab.jPanel5.setBorder(BorderFactory.createTitledBorder(textResource.Readings()));
        tab.jPanel5.setLayout(new BoxLayout(tab.jPanel5, BoxLayout.LINE_AXIS));

        tab.jPanel7.setLayout(new GridLayout(6, 1));

        tab.controllerTempTextLabel.setText(textResource.controllerTemp());
        tab.jPanel7.add(tab.controllerTempTextLabel);

        tab.robotVoltageTextLabel.setText(textResource.robotVoltage());
        tab.jPanel7.add(tab.robotVoltageTextLabel);

        tab.robotpowerTextLabel.setText(textResource.avgRobotPower());
        tab.jPanel7.add(tab.robotpowerTextLabel);

        tab.robotCurrentTextLabel.setText(textResource.robotCurrent());
        tab.jPanel7.add(tab.robotCurrentTextLabel);

        tab.ioCurrentTextLabel.setText(textResource.ioCurrent());
        tab.jPanel7.add(tab.ioCurrentTextLabel);

        tab.toolCurrentTextLabel.setText(textResource.toolCurrent());
        tab.jPanel7.add(tab.toolCurrentTextLabel);

        tab.jPanel5.add(tab.jPanel7);

        // Preferred size of 45x90 gives each of the six rows 15 px, matching the 45x15 size of the
        // voltage label below.
        tab.jPanel10.setPreferredSize(new Dimension(45, 90));
        tab.jPanel10.setLayout(new GridLayout(6, 1));

        // Trailing alignment puts every value against the unit column, so numbers of different
        // lengths end at the same edge.
        tab.controllerTempLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        tab.controllerTempLabel.setText("#00.0");
        tab.jPanel10.add(tab.controllerTempLabel);

        tab.robotVoltageLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        tab.robotVoltageLabel.setText("##0.0");
        tab.robotVoltageLabel.setMaximumSize(new Dimension(45, 15));
        tab.robotVoltageLabel.setMinimumSize(new Dimension(45, 15));
        tab.jPanel10.add(tab.robotVoltageLabel);

        tab.robotPowerLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        tab.robotPowerLabel.setText("###0.0");
        tab.jPanel10.add(tab.robotPowerLabel);

        tab.robotCurrentLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        tab.robotCurrentLabel.setText("##0.0");
        tab.jPanel10.add(tab.robotCurrentLabel);

        tab.ioCurrentLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        tab.ioCurrentLabel.setText("#000");
        tab.jPanel10.add(tab.ioCurrentLabel);

        tab.toolCurrentLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        tab.toolCurrentLabel.setText("#000");
        tab.jPanel10.add(tab.toolCurrentLabel);

        tab.jPanel5.add(tab.jPanel10);

        // 3 px left inset separates the unit texts from the right-aligned values.
        tab.jPanel11.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
        tab.jPanel11.setLayout(new GridLayout(6, 1));

        tab.controllerTempUnitLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Unit texts come from Units by key; the NOI18N marker flags the key literal as not to be
        // translated.
        tab.controllerTempUnitLabel.setText(Units.getText("UNIT_deg_C"));                                   //NOI18N
        tab.jPanel11.add(tab.controllerTempUnitLabel);

        tab.robotVoltageUnitLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        tab.robotVoltageUnitLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        tab.robotVoltageUnitLabel.setText(Units.getText("UNIT_V"));                                         //NOI18N
        tab.robotVoltageUnitLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        tab.jPanel11.add(tab.robotVoltageUnitLabel);

        tab.robotPowerUnitLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        tab.robotPowerUnitLabel.setText(Units.getText("UNIT_W"));                                           //NOI18N
        tab.jPanel11.add(tab.robotPowerUnitLabel);

        tab.robotCurrentUnitLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        tab.robotCurrentUnitLabel.setText(Units.getText("UNIT_A"));                                         //NOI18N
        tab.jPanel11.add(tab.robotCurrentUnitLabel);

        tab.ioCurrentunitLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        tab.ioCurrentunitLabel.setText(Units.getText("UNIT_A"));                                            //NOI18N
        tab.jPanel11.add(tab.ioCurrentunitLabel);

        tab.toolCurrentUnitLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Tool current is shown in mA, while robot and I/O current use A.
        tab.toolCurrentUnitLabel.setText(Units.getText("UNIT_mA"));                                         //NOI18N
        tab.jPanel11.add(tab.toolCurrentUnitLabel);

        tab.jPanel5.add(tab.jPanel11);

        // The health panel sits at NORTH of jPanel1 and the log panel at CENTER, so the log list
        // gets all height the health area does not need.
        tab.robotHealthPanel.add(tab.jPanel5, BorderLayout.WEST);

        tab.jPanel1.add(tab.robotHealthPanel, BorderLayout.NORTH);

        tab.logPanel.setLayout(new BorderLayout());

        tab.logEntriesScroll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Always showing the vertical bar keeps the list's width steady when the entry count grows
        // past the viewport.
        tab.logEntriesScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        tab.logEntries.setModel(new AbstractListModel() {
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            @Override public int getSize() {
                return strings.length;
            }

            @Override public Object getElementAt(int i) {
                return strings[i];
            }
        });

        // One renderer instance, with a bold 12 pt Courier font, draws every row.
        tab.logEntries.setCellRenderer(new LogEntriesCellRenderer(new Font("Courier", Font.BOLD, 12)));
        // A single MoreInfoSelect serves both as selection listener and mouse listener, so a mouse
        // release re-runs the same popup logic as a selection change, including on a row that is
        // already selected.
        listener = new MoreInfoSelect();
        tab.logEntries.addListSelectionListener(listener);
        tab.logEntries.addMouseListener(listener);


        // Single selection keeps getSelectedValue in MoreInfoSelect pointing at the one entry the
        // user picked.
        tab.logEntries.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tab.logEntriesScroll.setViewportView(tab.logEntries);


        tab.logPanel.add(tab.logEntriesScroll, BorderLayout.CENTER);

        tab.jPanel4.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        tab.jPanel4.setLayout(new BorderLayout());

        // Initial text of the uptime label, placed at the left end of the control bar.
        tab.uptimeLabel.setText("Time:");
        tab.uptimeLabel.setIconTextGap(3);
        tab.jPanel4.add(tab.uptimeLabel, BorderLayout.WEST);

        // Control bar order, left to right: filter toggles, 30 px gap, clear-log panel, 8 px gap.
        // The whole group sits at EAST, opposite the uptime label.
        tab.logControlsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        tab.filterPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));


        // The free-text filter is created and shown only in development mode; otherwise this
        // method leaves tab.filterTextField untouched.
        if (settings.isRunningInDevelopmentMode()) {
            createFilterTextField(tab);
            tab.filterPanel.add(tab.filterTextField);
        }

        tab.filterInformation.setIcon(LoggingImageResource.formInformation());
        // Initial states come from the stored settings and are applied before the listener is
        // attached, so restoring them does not fire the change handler.
        tab.filterInformation.setSelected(settings.filterInformation());

        // A ChangeListener on a toggle fires for every button-model change (armed, pressed,
        // rollover), not only for selection, so the tab handler can run several times per click.
        tab.filterInformation.addChangeListener(new ChangeListener() {
            @Override public void stateChanged(ChangeEvent evt) {
                tab.filterInformationStateChanged(evt);
            }
        });
        tab.filterPanel.add(tab.filterInformation);

        tab.filterWarning.setIcon(LoggingImageResource.formWarning());
        tab.filterWarning.setSelected(settings.filterWarnings());

        tab.filterWarning.addChangeListener(new ChangeListener() {
            @Override public void stateChanged(ChangeEvent evt) {
                tab.filterWarningStateChanged(evt);
            }
        });
        tab.filterPanel.add(tab.filterWarning);

        // Error toggle, restored from settings and wired the same way.
        tab.filterErrors.setIcon(LoggingImageResource.formError());
        tab.filterErrors.setSelected(settings.filterErrors());
        tab.filterErrors.addChangeListener(new ChangeListener() {
            @Override public void stateChanged(ChangeEvent evt) {
                tab.filterErrorsStateChanged(evt);
            }
        });
        tab.filterPanel.add(tab.filterErrors);

        tab.filterAttachment.setIcon(LoggingImageResource.formAttachment());
        // This toggle does not hide rows: filterMessages keeps it out of the model's filters, and
        // the renderer instead greys entries without an attachment while it is selected.
        tab.filterAttachment.setSelected(settings.filterAttachments());
        tab.filterAttachment.addChangeListener(new ChangeListener() {
            @Override public void stateChanged(ChangeEvent evt) {
                tab.filterAttachmentStateChanged(evt);
            }
        });
        tab.filterPanel.add(tab.filterAttachment);
        tab.logControlsPanel.add(tab.filterPanel);

        tab.logControlsPanel.add(tab.filler1);

        tab.logControlsPanel.add(tab.clearLogToolPanel);

        tab.logControlsPanel.add(tab.filler2);

        tab.jPanel4.add(tab.logControlsPanel, BorderLayout.EAST);

        tab.logPanel.add(tab.jPanel4, BorderLayout.NORTH);

        tab.jPanel1.add(tab.logPanel, BorderLayout.CENTER);

        // The tab's only card.
        tab.add(tab.jPanel1, "card2");

    }

    /**
     * Creates a 15-column text field and binds a text picker to it through a TextHolder that reads
     * and writes the same field. Each change to its document calls tab.filterTextChanged.
     */
    private void createFilterTextField(final InnerLogTab tab) {
        tab.filterTextField = new JTextField();
        tab.filterTextField.setColumns(15);
        TextFieldUtils.bindTextPicker(tab.filterTextField, new TextHolder() {
            @Override public String getText() {
                return tab.filterTextField.getText();
            }

            @Override public void setText(String text) {
                tab.filterTextField.setText(text);
            }
        });

        // Every document update is forwarded, so the tab's filter handler runs once per edit, not
        // once per finished word.
        tab.filterTextField.getDocument().addDocumentListener(new DocumentUpdateListener() {
            @Override public void update() {
                tab.filterTextChanged();
            }
        });
    }

    /**
     * Reads all four toggles and stores them in settings, then gives the log model only the
     * information, warning and error flags. The attachment flag affects only the greying done in
     * the renderer.
     */
    @Override
    public void filterMessages(final InnerLogTab tab) {

        final boolean showErrors = tab.filterErrors.isSelected();
        final boolean showWarning = tab.filterWarning.isSelected();
        final boolean showInformation = tab.filterInformation.isSelected();
        final boolean showAttachment = tab.filterAttachment.isSelected();

        // The argument order here is information, warning, errors, attachment; this differs from
        // the order the locals are declared in, so keep it when editing.
        settings.setLogFilters(showInformation, showWarning, showErrors, showAttachment);

        tab.robotLogModel.setFilters(showInformation, showWarning, showErrors);

        // Scroll to the newest entry on the EDT.
        SwingUtilities.invokeLater(new Runnable() {
            @Override public void run() {
                // Posted to run after the current event, once the list has taken in the model
                // change. The scroll bar clamps Integer.MAX_VALUE to its maximum minus its extent,
                // which leaves the view at the bottom.
                tab.logEntriesScroll.getVerticalScrollBar().setValue(Integer.MAX_VALUE);
            }
        });
    }

    /**
     * Reads the toggles through the tab stored by applyLayoutTo and saves them, then refreshes the
     * list. No model filter is changed, because the attachment filter only changes how rows are
     * coloured.
     */
    @Override
    public void filterAttachments(InnerLogTab logTab){
        final boolean showErrors = tab.filterErrors.isSelected();
        final boolean showWarning = tab.filterWarning.isSelected();
        final boolean showInformation = tab.filterInformation.isSelected();
        final boolean showAttachment = tab.filterAttachment.isSelected();

        settings.setLogFilters(showInformation, showWarning, showErrors, showAttachment);

        // updateUI reinstalls the list's UI delegate. This makes every row render again, so
        // setTextColor sees the new toggle state.
        tab.logEntries.updateUI();
    }

    /**
     * Attaches help ids to the health area and the log area only.
     */
    @Override public void initHelpIds(InnerLogTab tab) {
        helpIdAssigner.assignHelpId(tab.robotHealthPanel, "gui:logtab_health");
        helpIdAssigner.assignHelpId(tab.logPanel, "gui:logtab_log");
    }

    /**
     * Called when attachment states change, for example when a pending report becomes available.
     * It re-shows the selected entry's popup so the export button and pending text match the new
     * state.
     */
    @Override public void attachmentStatesUpdated() {
        listener.update();
    }

    /**
     * A single JLabel is reconfigured for every row. Each call must therefore set icon, text and
     * both colours, or values from a previous row would remain.
     */
    private final class LogEntriesCellRenderer extends JLabel implements ListCellRenderer {

        LogEntriesCellRenderer(Font logFont) {
            // Opaque so the row background set in each call is actually painted.
            setOpaque(true);
            this.setFont(logFont);
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            // The list's values must be LogEntry objects; any other type fails this cast.
            LogEntry entry = (LogEntry) value;

            // Valid entries get a level icon plus report icon, their display text and alternating
            // row colours. Invalid entries get no icon, three spaces of text so the row keeps a
            // height, and the fixed odd-row colour.
            if (entry.isValid()) {
                // The second slot holds a blank icon rather than nothing, so every valid row is
                // built from two icons whether or not it has an attachment.
                Icon reportIcon = entry.getAttachmentState().hasAttachment() ?
                        LoggingImageResource.logReportAvailable() : LoggingImageResource.blank();
                Icon entryIcon = getIconFrom(entry);
                // The combined size is the sum of the widths and the larger height; for example, a
                // 16x16 level icon and a 12x14 report icon give 28x16.
                setIcon(new TwoIcons(entryIcon, reportIcon,
                        entryIcon.getIconWidth() + reportIcon.getIconWidth(),
                        Math.max(entryIcon.getIconHeight(), reportIcon.getIconHeight())));
                setText(entry.getDisplay(false));
                setTextColor(entry);
                // The row colour depends on both index and selection, so selected rows are
                // highlighted by TableUtils rather than by the list itself.
                setBackground(TableUtils.getRowColor(index, isSelected));
            } else {
                setIcon(null);
                setText("   ");
                setBackground(TableUtils.ODD_ROW_COLOR);
            }

            return this;
        }

        /**
         * Resets to black on each call first, because the label is shared; otherwise grey from an
         * earlier row would carry over to later rows.
         */
        private void setTextColor(LogEntry entry) {
            setForeground(Color.BLACK);

            // Grey applies only when the attachment toggle is selected and the entry has no
            // attachment.
            if (tab.filterAttachment.isSelected()) {
                if (entry.getAttachmentState().noAttachment()) {
                    setForeground(Color.GRAY);
                }
            }
        }

        /**
         * Maps each warning level to its icon, with DEBUG and DEVL_DEBUG sharing one. Any other
         * level throws IllegalStateException from inside rendering, so a new level needs a case
         * here.
         */
        private Icon getIconFrom(LogEntry entry) {

            switch (entry.getWarningLevel()) {
                case FAULT:
                    return LoggingImageResource.formFault();
                case DEVL_FAULT:
                    return LoggingImageResource.formDeveloperFault();
                case VIOLATION:
                    return LoggingImageResource.formError();
                case DEVL_VIOLATION:
                    return LoggingImageResource.formDeveloperError();
                case WARNING:
                    return LoggingImageResource.formWarning();
                case DEVL_WARNING:
                    return LoggingImageResource.formDeveloperWarning();
                case INFO:
                    return LoggingImageResource.formInformation();
                case DEVL_INFO:
                    return LoggingImageResource.formDeveloperInfo();
                case DEBUG:
                case DEVL_DEBUG:
                    return LoggingImageResource.formDeveloperDebug();
                default:
                    throw new IllegalStateException("Not sure what icon type to return");
            }
        }
    }

    /**
     * Opens the explanation popup for the selected entry. It remembers the last entry handled so
     * update() does not reopen a popup the user closed for that same entry.
     */
    private class MoreInfoSelect implements ListSelectionListener, MouseListener {

        private LogEntry lastSelected;

        @Override public void valueChanged(ListSelectionEvent e) {
            // The event is never read (mouseReleased passes null); the entry always comes from the
            // list's current selection.
            LogEntry entry = (LogEntry) tab.logEntries.getSelectedValue();

            // With nothing selected nothing happens, and lastSelected keeps its previous value.
            if (entry == null) {
                return;
            }

            if (entry.isValid()) {
                // The previous window is deregistered before a new one is shown.
                // tab.informationWindow is dereferenced here, so the tab must hold a window before
                // the first valid entry is selected.
                tab.informationWindow.removeRegistration();
                showExplanationIfOneIsAvailable(entry);
            }

            // Recorded even for invalid entries, which never open a popup.
            lastSelected = entry;
        }

        /**
         * Same as valueChanged, except that it returns early when the selection is unchanged and
         * its popup was closed. This stops attachment updates from reopening a dismissed popup.
         */
        public void update() {
            LogEntry entry = (LogEntry) tab.logEntries.getSelectedValue();

            if (entry == null) {
                return;
            }
            // The same entry's popup was already closed by the user.
            if ((entry == lastSelected) && (tab.informationWindow.wasClosed())) {
                return;
            }

            if (entry.isValid()) {
                tab.informationWindow.removeRegistration();
                showExplanationIfOneIsAvailable(entry);
            }
            lastSelected = entry;
        }

        /**
         * Text wrapped in "!" on both ends counts as missing. For example, a message "!X!" becomes
         * empty, and a suggestion "!Y!" is replaced by the entry's plain suggestion.
         */
        private void showExplanationIfOneIsAvailable(LogEntry logEntry) {

            String message = logEntry.getFriendlyMessageCodeExplanation();
            String suggestion = logEntry.getFriendlyMessageCodeSuggestion();
            if (StringUtils.startsAndEndsWith("!", message)) {
                message = "";
            }
            if (StringUtils.startsAndEndsWith("!", suggestion)) {
                suggestion = logEntry.getSuggestion();
            }

            JComponent reportExportComponent = createExportAttachmentComponent(logEntry);

            // A popup appears only if there is some non-whitespace text or an export component.
            // Otherwise the earlier window has already been removed and nothing replaces it.
            if (hasMessageOrSuggestion(message, suggestion) || (reportExportComponent != null)) {

                // Runtime exceptions get a 500 px wide popup that uses the no-timeout variant; all
                // other entries get 250 px and close on any click.
                int maxPopupWidth = (logEntry.isRuntimeException() ? 500 : 250);

                if (anchorPoint == null) {
                    anchorPoint = createAnchorPoint();
                }

                // The same Dimension object goes to the factory and is then read by
                // calculateAnchorPointLocation to place the anchor.
                Dimension balloonTipDimension = new Dimension();
                String informationMessage = createInformationMessageAttachment(message, suggestion, maxPopupWidth, logEntry);
                tab.informationWindow = logEntry.isRuntimeException() ? DisplayMessageFactory
                        .informationWithoutTimeout(anchorPoint, informationMessage,
                                BalloonTip.AttachLocation.SOUTH, balloonTipDimension, reportExportComponent) : DisplayMessageFactory
                        .informCloseAnyClick(anchorPoint, informationMessage,
                                BalloonTip.AttachLocation.SOUTH, balloonTipDimension, reportExportComponent);


                // The anchor is moved after the popup is created, using the size of the popup just
                // built.
                calculateAnchorPointLocation(balloonTipDimension);
            }
        }

        /**
         * False only when both strings are null or whitespace only.
         */
        private boolean hasMessageOrSuggestion(String message, String suggestion) {
            return !(StringUtils.isNullOrOnlyWhitespace(message) && StringUtils.isNullOrOnlyWhitespace(suggestion));
        }

        /**
         * Builds a null-layout panel sized to a copy of the frame size and adds it to the log
         * scroll pane. Inside it sits a 1x1 label at the origin; with a null layout, setBounds is
         * what gives the label its size.
         */
        private JLabel createAnchorPoint() {
            JPanel panel = new JPanel(null);

            Optional<JFrame> frame = JFrameUtils.getParentFrame();
            if (frame.isPresent()) {
                panel.setPreferredSize((Dimension)frame.get().getSize().clone());
            }
            tab.logEntriesScroll.add(panel);
            JLabel jLabel = new JLabel();

            jLabel.setLocation(0, 0);
            jLabel.setBounds(0, 0, 1, 1);
            panel.add(jLabel);

            return jLabel;
        }


        /**
         * Creates general HTML content string.
         *
         * @param message
         *           the "what's wrong"
         * @param suggestion
         *           the suggestion on how to fix
         * @param maxPopupWidth
         *           the max width of the popup
         *
         * @return the HTML content string
         */
        private String createInformationMessage(String message, String suggestion, int maxPopupWidth) {
            // Returns the message as a bold paragraph, a line break, then the suggestion as a
            // paragraph, with both limited to maxPopupWidth pixels.
            return HTML.fontBold(HTML.p(HTML.maxWidth(maxPopupWidth, message))) + HTML.br()
                + HTML.p(HTML.maxWidth(maxPopupWidth, suggestion));
        }

        /**
         * Adds the extra information line on the attachment balloontip while a report is pending.
         *
         * @param message
         *           the "what's wrong"
         * @param suggestion
         *           the suggestion on how to fix
         * @param maxPopupWidth
         *           the max width of the popup
         * @param entry
         *           the log entry
         *
         * @return the HTML content string
         */
        private String createInformationMessageAttachment(String message, String suggestion, int maxPopupWidth,
                                                          LogEntry entry) {

            String info =
                createInformationMessage(message, suggestion, maxPopupWidth);

            // While the attachment is still pending, one extra width-limited line is appended
            // below the suggestion.
            if (entry.getAttachmentState().attachmentPending()) {
                info += HTML.br() + HTML.maxWidth(maxPopupWidth, "Report Generation in Progress");
            }
            return info;
        }

        private JComponent createExportAttachmentComponent(LogEntry entry) {

            // Null means no export row; showExplanationIfOneIsAvailable treats null as nothing to
            // export.
            if (entry.getAttachmentState().noAttachment()) {
                return null;
            }

            LogEntryAttachmentState attachmentState = entry.getAttachmentState();
            JPanel exportLine = new JPanel(new FlowLayout(FlowLayout.LEADING));
            // Transparent so the balloon tip's own background shows behind the button.
            exportLine.setOpaque(false);
            JButton exportButton = new JButton();
            // Exportable attachments get a working export action, and all other attachments a
            // disabled one. Both are labelled with the export text, so the button looks the same
            // in either case.
            if (attachmentState.canExport()) {
                Action exportReportAction =
                    exportButtonActionFactory.createExportAttachmentAction(entry.getAttachment());
                exportReportAction.putValue(Action.NAME, textResource.exportReport());
                exportButton.setAction(exportReportAction);
            } else {
                Action disabledExportReportAction =
                    exportButtonActionFactory.createDisabledExportAttachmentAction();
                disabledExportReportAction.putValue(Action.NAME, textResource.exportReport());
                exportButton.setAction(disabledExportReportAction);
            }
            // The fixed component name lets the export button be found by name.
            exportButton.setName(InnerLogTab.EXPORT_BUTTON);
            exportLine.add(exportButton);
            return exportLine;
        }

        /**
         * Positions anchor point.
         *
         * @param balloonTipDimension
         *           - balloon tip dimension.
         */
        private void calculateAnchorPointLocation(Dimension balloonTipDimension) {
            // With no parent frame the anchor keeps its last location.
            Optional<JFrame> frame = JFrameUtils.getParentFrame();
            if (frame.isPresent()) {
                JFrame urgui = frame.get();
                // The point 0, minus the header toolbar height, in scroll-pane coordinates is
                // converted to the content pane, so y is the scroll pane's top minus the header
                // height. For example, a top at 300 with a 50 px header gives 250.
                int heightAvailableAboveList =
                    SwingUtilities.convertPoint(tab.logEntriesScroll,
                            0, -(int)GlassPaneHeaderToolBar.HEADER_TOOLBAR_BOUNDS.getHeight(),
                            urgui.getContentPane()).y;


                // If the balloon fits above the list, for example 200 < 250, the anchor goes to
                // the top centre. If not, for example 320 ≥ 250, it is moved down by 320 − 250 =
                // 70, the amount that does not fit.
                if (heightAvailableAboveList > balloonTipDimension.getHeight()) {
                    anchorPoint.setLocation(urgui.getWidth() / 2, 0);
                } else {
                    anchorPoint.setLocation(urgui.getWidth() / 2, (int)(balloonTipDimension.getHeight() - heightAvailableAboveList));
                }
            }
        }

        /**
         * Only mouseReleased reacts; the other mouse callbacks do nothing.
         */
        @Override public void mouseClicked(MouseEvent e) {}

        @Override public void mousePressed(MouseEvent e) {}
        /**
         * Re-runs the selection logic on every release, so clicking the already-selected row shows
         * its popup again.
         */
        @Override public void mouseReleased(MouseEvent e) {
            this.valueChanged(null);
        }

        @Override public void mouseEntered(MouseEvent e) {}

        @Override public void mouseExited(MouseEvent e) {}
    }


}
