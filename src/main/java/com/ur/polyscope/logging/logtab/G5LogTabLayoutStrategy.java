/*
 * Builds the Swing layout for the robot log tab and keeps its log-entry details panel in step with
 * the user's selection. applyLayoutTo fills the InnerLogTab's fields with filter toggles, the
 * readings and joint-load cards, the log list and a card-switched details panel. It must run
 * before filterMessages, filterAttachments, initHelpIds or attachmentStatesUpdated, because they
 * all use components or the listener it creates. Toggle changes go to filterMessages or
 * filterAttachments, which save the choices in LogSettings and then either refilter the model or
 * re-render the list. Selecting an entry drives MoreInfoSelect, which fills the explanation,
 * suggestion and export button, while LogEntriesCellRenderer draws each row with its level and
 * attachment icons.
 */
package com.ur.polyscope.logging.logtab;

import com.ur.lang.StringUtils;
import com.ur.log.logentry.LanguagePack;
import com.ur.log.logentry.LogEntry;
import com.ur.log.logentry.LogEntryAttachmentState;
import com.ur.logging.resources.LoggingImageResource;
import com.ur.logging.resources.TextResource;
import com.ur.polyscope.logging.internal.CardLayoutUtil;
import com.ur.polyscope.logging.internal.ExportButtonActionFactory;
import com.ur.polyscope.logging.internal.LogSettings;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.ActionDefinition;
import com.ur.swing.DocumentUpdateListener;
import com.ur.swing.FormBuilder;
import com.ur.swing.TableUtils;
import com.ur.swing.URFingerDragScrollMouseListener;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.g5.CardBorder;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.swing.units.Units;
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
import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Supplies the G5 look for InnerLogTab by writing directly into the tab's fields instead of
 * returning components. The tab, the details panel and the labels filled on selection are kept in
 * fields, so the nested MoreInfoSelect and LogEntriesCellRenderer can reach them after
 * applyLayoutTo returns.
 */
public class G5LogTabLayoutStrategy implements InnerLogTab.LayoutStrategy {
  /**
   * Read from UIManager once, when the class loads. It is used as the background and the 5-pixel
   * matte border that shows between the cards, so a look-and-feel change after loading does not
   * affect it.
   */
  private static final Color BETWEEN_CARD_COLOR = UIManager.getColor("CardPanel.background");
  
  /**
   * Card names for the CardLayout of the details panel. They are used both when adding the cards
   * and when flipping between them, so the two must stay identical.
   */
  public static final String SELECT_LOG_ENTRY = "select";
  public static final String SHOW_DETAILS = "Content";
  
  private final TextResource textResource;
  private final ViewContext view;
  private final WidgetFactory widgetFactory;
  private final LogSettings settings;
  private final Font logFont;
  private final ExportButtonActionFactory exportButtonActionFactory;
  private final HelpIdAssigner helpIdAssigner;
  private final ConfirmationDialogCreator dialogCreator;
  /**
   * Null until applyLayoutTo runs, so calling attachmentStatesUpdated earlier throws a
   * NullPointerException.
   */
  private MoreInfoSelect logSelection;
  
  /**
   * These fields are created in applyLayoutTo and rewritten on each selection by MoreInfoSelect.
   * They keep their last values until the next selection update.
   */
  private JLabel explanationLabel;
  private JLabel explanation;
  private JLabel suggestionLabel;
  private JLabel suggestion;
  private JLabel reportGeneratingLabel;
  private InnerLogTab tab;
  private JPanel details;
  private JPanel exportButtonPanel;
  
  
  @Inject
  public G5LogTabLayoutStrategy(TextResource textResource, ViewContext view, LogSettings settings,
                                ExportButtonActionFactory exportButtonActionFactory,
                                HelpIdAssigner helpIdAssigner, ConfirmationDialogCreator dialogCreator) {
    this.textResource = textResource;
    this.view = view;
    // One widget factory is created per strategy and reused for every widget, instead of asking
    // the view again for each one.
    this.widgetFactory = view.createWidgetFactory();
    this.settings = settings;
    // Monospaced small font given to LogEntriesCellRenderer, so the text of the log rows lines up
    // in columns.
    logFont = view.getFontFactory().getRelativeFont(URFontFactory.Typeface.MONOSPACED, URFontFactory.Size.SMALL);
    this.exportButtonActionFactory = exportButtonActionFactory;
    this.helpIdAssigner = helpIdAssigner;
    this.dialogCreator = dialogCreator;
  }
  
  @Override
  public void applyLayoutTo(final InnerLogTab tab) {
    // Kept in a field because MoreInfoSelect reads the list and informationWindow from this tab,
    // not from a parameter.
    this.tab = tab;
    // The four toggles get their selected state from LogSettings before any change listener is
    // attached. That way the initial setSelected calls do not fire filterMessages, which would
    // fail because tab.logEntries does not exist until further down.
    tab.filterInformation = widgetFactory.createToggleButton(new InformationFilterAction());
    tab.filterWarning = widgetFactory.createToggleButton(new WarningFilterAction());
    tab.filterErrors = widgetFactory.createToggleButton(new ErrorFilterAction());
    tab.filterAttachment = widgetFactory.createToggleButton(new AttachmentFilterAction());
    tab.filterInformation.setSelected(settings.filterInformation());
    tab.filterWarning.setSelected(settings.filterWarnings());
    tab.filterErrors.setSelected(settings.filterErrors());
    tab.filterAttachment.setSelected(settings.filterAttachments());
    
    // The information, warning and error toggles all go to filterMessages, which refilters the
    // model. The attachment toggle goes to filterAttachments instead, because it only changes how
    // rows are coloured, not which rows the model holds.
    tab.filterInformation.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        filterMessages(tab);
      }
    });
    
    tab.filterWarning.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        filterMessages(tab);
      }
    });
    
    tab.filterErrors.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        filterMessages(tab);
      }
    });
    
    tab.filterAttachment.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        filterAttachments(tab);
      }
    });
    
    // Created with empty text and filled in elsewhere. It sits at the left end of the controls row
    // built below.
    tab.uptimeLabel = widgetFactory.createLabel("");
    
    tab.controllerTempLabel = widgetFactory.createLabel(textResource.controllerTemp());
    tab.robotVoltageLabel = widgetFactory.createLabel(textResource.robotVoltage());
    tab.robotCurrentLabel = widgetFactory.createLabel(textResource.robotCurrent());
    tab.robotPowerLabel = widgetFactory.createLabel(textResource.robotPower());
    tab.ioCurrentLabel = widgetFactory.createLabel(textResource.ioCurrent());
    tab.toolCurrentLabel = widgetFactory.createLabel(textResource.toolCurrent());
    
    tab.robotJoint0State = widgetFactory.createLabel("Joint 0 State");
    tab.robotJoint1State = widgetFactory.createLabel("Joint 1 State");
    tab.robotJoint2State = widgetFactory.createLabel("Joint 2 State");
    tab.robotJoint3State = widgetFactory.createLabel("Joint 3 State");
    tab.robotJoint4State = widgetFactory.createLabel("Joint 4 State");
    tab.robotJoint5State = widgetFactory.createLabel("Joint 5 State");
    
    tab.robotJoint0VoltageLabel = widgetFactory.createLabel("Joint 0 Voltage");
    tab.robotJoint1VoltageLabel = widgetFactory.createLabel("Joint 1 Voltage");
    tab.robotJoint2VoltageLabel = widgetFactory.createLabel("Joint 2 Voltage");
    tab.robotJoint3VoltageLabel = widgetFactory.createLabel("Joint 3 Voltage");
    tab.robotJoint4VoltageLabel = widgetFactory.createLabel("Joint 4 Voltage");
    tab.robotJoint5VoltageLabel = widgetFactory.createLabel("Joint 5 Voltage");
    
    tab.robotJoint0CurrentProgressBar = new JProgressBar();
    tab.robotJoint1CurrentProgressBar = new JProgressBar();
    tab.robotJoint2CurrentProgressBar = new JProgressBar();
    tab.robotJoint3CurrentProgressBar = new JProgressBar();
    tab.robotJoint4CurrentProgressBar = new JProgressBar();
    tab.robotJoint5CurrentProgressBar = new JProgressBar();
    
    tab.robotJoint0MotorTempProgressBar = new JProgressBar();
    tab.robotJoint1MotorTempProgressBar = new JProgressBar();
    tab.robotJoint2MotorTempProgressBar = new JProgressBar();
    tab.robotJoint3MotorTempProgressBar = new JProgressBar();
    tab.robotJoint4MotorTempProgressBar = new JProgressBar();
    tab.robotJoint5MotorTempProgressBar = new JProgressBar();
    
    // Readings card: each row holds a caption, a value label kept in the tab and a unit label.
    // These value labels are the same objects created above, so anything that updates the tab's
    // labels shows up here.
    JPanel readings =
      view.createFormBuilder()
        .label(textResource.controllerTemp()).component(tab.controllerTempLabel).label(Units.getText().unitDegC()).end()
        .label(textResource.robotVoltage()).component(tab.robotVoltageLabel).label(Units.getText().unitV()).end()
        .label(textResource.avgRobotPower()).component(tab.robotPowerLabel).label(Units.getText().unitW()).end()
        .label(textResource.Current()).component(tab.robotCurrentLabel).label(Units.getText().unitA()).end()
        .label(textResource.ioCurrent()).component(tab.ioCurrentLabel).label(Units.getText().unitA()).end()
        .label(textResource.toolCurrent()).component(tab.toolCurrentLabel).label(Units.getText().unitMa()).end()
        .groupColumns(1).groupColumns(2, 3)
        .getCardPanel(textResource.Readings());
    
    // Preferred and minimum widths are both 300 with height 0. In the WEST slot of
    // robotHealthPanel's BorderLayout the width holds at 300, while the height is taken from the
    // layout.
    readings.setPreferredSize(new Dimension(300, 0));
    readings.setMinimumSize(new Dimension(300, 0));
    
    // The value labels are right-aligned so that numbers in the readings column line up at their
    // last digit.
    tab.controllerTempLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    tab.robotVoltageLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    tab.robotCurrentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    tab.robotPowerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    tab.ioCurrentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    tab.toolCurrentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    
    // Each joint gets a small panel holding its current bar and its motor-temperature bar. The
    // progress bars themselves stay in the tab's fields, so values can be set on them directly.
    JPanel joint0 = createJointLoadIndicator(tab.robotJoint0CurrentProgressBar, tab.robotJoint0MotorTempProgressBar);
    JPanel joint1 = createJointLoadIndicator(tab.robotJoint1CurrentProgressBar, tab.robotJoint1MotorTempProgressBar);
    JPanel joint2 = createJointLoadIndicator(tab.robotJoint2CurrentProgressBar, tab.robotJoint2MotorTempProgressBar);
    JPanel joint3 = createJointLoadIndicator(tab.robotJoint3CurrentProgressBar, tab.robotJoint3MotorTempProgressBar);
    JPanel joint4 = createJointLoadIndicator(tab.robotJoint4CurrentProgressBar, tab.robotJoint4MotorTempProgressBar);
    JPanel joint5 = createJointLoadIndicator(tab.robotJoint5CurrentProgressBar, tab.robotJoint5MotorTempProgressBar);
    
    // The robot-joints picture is placed only in the first joint row with FILL_ROWS. The other
    // rows use a spacer in that cell so their columns still line up.
    JLabel jointLabelsImage = new JLabel(LoggingImageResource.robotJoints());
    jointLabelsImage.setBorder(BorderFactory.createEmptyBorder());
    
    JPanel jointLoad =
      view.createFormBuilder()
        .label(LoggingImageResource.joint0(), textResource.joint0Name()).component(tab.robotJoint0State).component(joint0).component(tab.robotJoint0VoltageLabel).label(jointLabelsImage, FormBuilder.PanelConstraints.FILL_ROWS).end()
        .label(LoggingImageResource.joint1(), textResource.joint1Name()).component(tab.robotJoint1State).component(joint1).component(tab.robotJoint1VoltageLabel).spacer().end()
        .label(LoggingImageResource.joint2(), textResource.joint2Name()).component(tab.robotJoint2State).component(joint2).component(tab.robotJoint2VoltageLabel).spacer().end()
        .label(LoggingImageResource.joint3(), textResource.joint3Name()).component(tab.robotJoint3State).component(joint3).component(tab.robotJoint3VoltageLabel).spacer().end()
        .label(LoggingImageResource.joint4(), textResource.joint4Name()).component(tab.robotJoint4State).component(joint4).component(tab.robotJoint4VoltageLabel).spacer().end()
        .label(LoggingImageResource.joint5(), textResource.joint5Name()).component(tab.robotJoint5State).component(joint5).component(tab.robotJoint5VoltageLabel).spacer().end()
        .groupColumns(1, 2)
        .fixedSizeColumnAndWidthPairs(1, 60)
        .getCardPanel(textResource.jointLoad());
    
    // The list and its scroll pane are created here. filterMessages, MoreInfoSelect and the
    // renderer below all read tab.logEntries, so this has to happen before any of them can run.
    tab.logEntries = widgetFactory.createList();
    tab.logEntriesScroll = widgetFactory.scrollable(tab.logEntries);
    tab.logEntriesScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    
    // One MoreInfoSelect instance serves list selection events and is also kept in logSelection,
    // so attachmentStatesUpdated can refresh the same details view.
    logSelection = new MoreInfoSelect();
    tab.logEntries.addListSelectionListener(logSelection);
    // Single selection ensures that getSelectedIndex in filterMessages and getSelectedValue in
    // MoreInfoSelect refer to exactly one entry.
    tab.logEntries.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tab.logEntriesScroll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    tab.logEntriesScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    tab.logEntriesScroll.setViewportView(tab.logEntries);
    
    tab.uptimeLabel.setIconTextGap(3);
    
    // The clear-log panel gets the same robotLogModel the list shows, so tab.robotLogModel must
    // already be set on the tab before applyLayoutTo is called.
    tab.clearLogToolPanel = new ClearLogToolPanel(tab.robotLogModel, textResource, dialogCreator);
    
    // Right-aligned flow with 22-pixel horizontal gaps. Items appear in the order they are added:
    // the filter caption, the optional text field, the four toggles, a blank icon as spacing, and
    // the clear-log panel.
    tab.filterPanel = new JPanel();
    tab.filterPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 22, 0));
    tab.filterPanel.add(widgetFactory.createLabel(textResource.filter()));
    
    // The free-text filter exists only in development mode. Otherwise tab.filterTextField is never
    // assigned here.
    if (settings.isRunningInDevelopmentMode()) {
      createFilterTextField(tab);
      tab.filterPanel.add(tab.filterTextField);
    }
    
    tab.filterPanel.add(tab.filterInformation);
    tab.filterPanel.add(tab.filterWarning);
    tab.filterPanel.add(tab.filterErrors);
    tab.filterPanel.add(tab.filterAttachment);
    tab.filterPanel.add(new JLabel(LoggingImageResource.blank()));
    tab.filterPanel.add(tab.clearLogToolPanel);
    
    // Controls row: the uptime label sits at the left, horizontal glue pushes the filter panel to
    // the right, and 10-pixel struts keep both away from the edges.
    tab.logControlsPanel = new JPanel();
    tab.logControlsPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    tab.logControlsPanel.setLayout(new BoxLayout(tab.logControlsPanel, BoxLayout.LINE_AXIS));
    tab.logControlsPanel.add(Box.createHorizontalStrut(10));
    tab.logControlsPanel.add(tab.uptimeLabel);
    tab.logControlsPanel.add(Box.createHorizontalGlue());
    tab.logControlsPanel.add(tab.filterPanel);
    tab.logControlsPanel.add(Box.createHorizontalStrut(10));
    
    // Details content is a white, padded vertical stack. The captions and labels are kept in
    // fields, so MoreInfoSelect can change their text and visibility without rebuilding the stack.
    JPanel detailsContent = widgetFactory.verticalPanel(10);
    detailsContent.setOpaque(true);
    detailsContent.setBackground(Color.WHITE);
    detailsContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    
    detailsContent.add(explanationLabel = widgetFactory.createColumnTitle(textResource.explanation()));
    detailsContent.add(explanation = widgetFactory.createLabel(""));
    // An empty label used only as a gap between the explanation block and the suggestion block.
    detailsContent.add(widgetFactory.createLabel(""));
    detailsContent.add(suggestionLabel = widgetFactory.createColumnTitle(textResource.suggestion()));
    detailsContent.add(suggestion = widgetFactory.createLabel(""));
    detailsContent.add(reportGeneratingLabel = widgetFactory.createColumnTitle(textResource.reportGenerating()));
    // Holds the export button, if any. configureExportComponents empties and refills it on every
    // selection.
    detailsContent.add(exportButtonPanel = widgetFactory.verticalPanel(10));
    
    
    // Top alignment keeps multi-line HTML text starting right under its caption, instead of being
    // centred in any extra height.
    suggestion.setVerticalAlignment(SwingConstants.TOP);
    explanation.setVerticalAlignment(SwingConstants.TOP);
    
    // Built only for its side effect on detailsContent; the reference is not kept. Its effect
    // comes from its constructor, which is not shown here.
    new URFingerDragScrollMouseListener(detailsContent);
    
    JScrollPane detailsScroll = widgetFactory.scrollable(detailsContent);
    
    // The details panel is fixed at 380 pixels wide and placed on the EAST side next to the list.
    // CardLayout shows the first card added, so the "please select" prompt is visible until a
    // selection flips it.
    details = new JPanel();
    details.setPreferredSize(new Dimension(380, 0));
    details.setMinimumSize(new Dimension(380, 0));
    details.setLayout(new CardLayout());
    details.add(new JLabel(HTML.html(HTML.center(textResource.pleaseSelectEntry()))), SELECT_LOG_ENTRY);
    details.add(detailsScroll, SHOW_DETAILS);
    
    JPanel entriesPanel = new JPanel(new BorderLayout());
    JPanel entriesDivider = new JPanel();
    entriesDivider.setBorder(BorderFactory.createEmptyBorder(0, 15, 2, 15));
    // The separator asks for a width of 1200 and a height of 2, so it draws a long thin line above
    // the entries. The line still sits inside the 15-pixel side padding of its holder.
    entriesDivider.add(new JSeparator() {{ setPreferredSize(new Dimension(1200, 2)); }});
    entriesPanel.add(entriesDivider, BorderLayout.NORTH);
    entriesPanel.add(details, BorderLayout.EAST);
    entriesPanel.add(tab.logEntriesScroll, BorderLayout.CENTER);
    
    tab.logPanel = new JPanel();
    tab.logPanel.setLayout(new BorderLayout());
    tab.logPanel.add(tab.logControlsPanel, BorderLayout.NORTH);
    tab.logPanel.add(entriesPanel, BorderLayout.CENTER);
    // The empty border is replaced right away by createCard on the next line, which sets the
    // titled CardBorder. The card border only wins because it is set second.
    tab.logPanel.setBorder(BorderFactory.createEmptyBorder());
    
    createCard(textResource.dateLog(), tab.logPanel);

    // The renderer keeps its own reference to the tab so it can read the attachment toggle while
    // painting.
    tab.logEntries.setCellRenderer(new LogEntriesCellRenderer(tab));
    tab.robotHealthPanel = new JPanel();
    tab.robotHealthPanel.setLayout(new BorderLayout(5, 5));
    tab.robotHealthPanel.setBackground(BETWEEN_CARD_COLOR);
    tab.robotHealthPanel.add(readings, BorderLayout.WEST);
    tab.robotHealthPanel.add(jointLoad, BorderLayout.CENTER);
    
    // The health cards sit at the top and the log card fills the rest. The 5-pixel gaps and the
    // matte border use the between-card colour, which shows through as gutters.
    tab.setLayout(new BorderLayout(5, 5));
    tab.setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, BETWEEN_CARD_COLOR));
    tab.add(tab.robotHealthPanel, BorderLayout.NORTH);
    tab.add(tab.logPanel, BorderLayout.CENTER);
    
    tab.setBackground(BETWEEN_CARD_COLOR);
  }
  
  /**
   * Every insert, remove or change in the text field's document calls tab.filterTextChanged. This
   * means filtering runs on each keystroke, not on Enter.
   */
  private void createFilterTextField(final InnerLogTab tab) {
    tab.filterTextField = widgetFactory.createTextField();
    tab.filterTextField.setColumns(15);
    tab.filterTextField.getDocument().addDocumentListener(
      new DocumentUpdateListener() {
        public void update() {
          tab.filterTextChanged();
        }
      }
    );
  }
  
  /**
   * Both bars get the same tiny font, a drawn percentage string, transparency and a fixed 150x15
   * size, so the six joint rows line up in a column.
   */
  private JPanel createJointLoadIndicator(JProgressBar currentValue,
                                          JProgressBar motorTemperature) {
    
    currentValue.setStringPainted(true);
    currentValue.setFont(view.getFontFactory().getRelativeFont(URFontFactory.Size.TINY));
    currentValue.setOpaque(false);
    currentValue.setPreferredSize(new Dimension(150, 15));
    currentValue.setMinimumSize(new Dimension(150, 15));
    
    motorTemperature.setStringPainted(true);
    motorTemperature.setFont(view.getFontFactory().getRelativeFont(URFontFactory.Size.TINY));
    motorTemperature.setOpaque(false);
    motorTemperature.setPreferredSize(new Dimension(150, 15));
    motorTemperature.setMinimumSize(new Dimension(150, 15));
    
    // Components are added before setLayout, which works because GridLayout places children in
    // their add order. With 2 rows and 1 column, the current bar sits above the temperature bar.
    // The empty border adds 100 pixels on the left and 40 on the right.
    JPanel result = new JPanel();
    result.setBorder(BorderFactory.createEmptyBorder(2, 100, 2, 40));
    result.add(currentValue);
    result.add(motorTemperature);
    result.setLayout(new GridLayout(2, 1, 1, 1));
    
    return result;
  }
  
  /**
   * Only sets a titled CardBorder on the given panel. Any border set on it earlier is replaced.
   */
  private void createCard(String title, JPanel mainSettings) {
    mainSettings.setBorder(new CardBorder(title));
  }
  
  /**
   * Saves all four toggle states, then keeps the selection across refiltering. It remembers the
   * selected LogEntry object, not its row, applies the three level filters to the model, and looks
   * the same entry up again. For example, if row 7 was selected and hiding information entries
   * moves that entry to row 3, row 3 becomes selected and is scrolled into view.
   */
  @Override
  public void filterMessages(InnerLogTab tab) {
    boolean showErrors = tab.filterErrors.isSelected();
    boolean showWarning = tab.filterWarning.isSelected();
    boolean showInformation = tab.filterInformation.isSelected();
    boolean showAttachment = tab.filterAttachment.isSelected();
    
    // Saved before the model changes, so the stored filters match the toggles even if the
    // refiltering below throws.
    settings.setLogFilters(showInformation, showWarning, showErrors, showAttachment);
    
    int selectedIndex = tab.logEntries.getSelectedIndex();
    LogEntry selectedEntry = null;
    if (selectedIndex >= 0) {
      selectedEntry = tab.robotLogModel.getLogEntry(selectedIndex);
    }
    
    // The attachment toggle is not passed to the model. It only affects row colour, through the
    // renderer.
    tab.robotLogModel.setFilters(showInformation, showWarning, showErrors);
    selectedIndex = tab.robotLogModel.findIndex(selectedEntry);
    tab.logEntries.setSelectedIndex(selectedIndex);
    tab.logEntries.ensureIndexIsVisible(selectedIndex);
  }
  
  /**
   * The attachment toggle does not change which entries the model holds. It only changes the
   * renderer's text colour, so the choice is saved and the list is re-rendered instead of
   * refiltered.
   */
  @Override
  public void filterAttachments(InnerLogTab tab) {
    boolean showErrors = tab.filterErrors.isSelected();
    boolean showWarning = tab.filterWarning.isSelected();
    boolean showInformation = tab.filterInformation.isSelected();
    boolean showAttachment = tab.filterAttachment.isSelected();
    
    settings.setLogFilters(showInformation, showWarning, showErrors, showAttachment);
    
    // updateUI makes the list rebuild its UI delegate and repaint, so every row is drawn again
    // with the new grey or black text colour.
    tab.logEntries.updateUI();
  }
  
  /**
   * Must run after applyLayoutTo, since robotHealthPanel and logPanel are created there.
   */
  @Override
  public void initHelpIds(InnerLogTab tab) {
    helpIdAssigner.assignHelpId(tab.robotHealthPanel, "gui:logtab_health");
    helpIdAssigner.assignHelpId(tab.logPanel, "gui:logtab_log");
  }
  
  /**
   * Re-runs the selection update, so the export button and the "report generating" caption reflect
   * new attachment states for the entry that is currently selected.
   */
  @Override
  public void attachmentStatesUpdated() {
    logSelection.update();
  }
  
  /**
   * The four filter actions only supply the toggle's icon and its "Function" property. The real
   * filtering is driven by the change listeners added in applyLayoutTo, so actionPerformed is left
   * empty.
   */
  private class InformationFilterAction extends AbstractActionDefinition {
    private InformationFilterAction() {
      this.putValue(Action.SMALL_ICON, LoggingImageResource.formInformation());
      this.putValue("Function", ActionDefinition.Function.INLINE_ACTION);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
    
    }
  }
  
  private class WarningFilterAction extends AbstractActionDefinition {
    private WarningFilterAction() {
      this.putValue(Action.SMALL_ICON, LoggingImageResource.formWarning());
      this.putValue("Function", ActionDefinition.Function.INLINE_ACTION);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
    }
  }
  
  private class ErrorFilterAction extends AbstractActionDefinition {
    private ErrorFilterAction() {
      this.putValue(Action.SMALL_ICON, LoggingImageResource.formError());
      this.putValue("Function", ActionDefinition.Function.INLINE_ACTION);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
    }
  }
  
  private class AttachmentFilterAction extends AbstractActionDefinition {
    private AttachmentFilterAction() {
      this.putValue(Action.SMALL_ICON, LoggingImageResource.formAttachment());
      this.putValue("Function", ActionDefinition.Function.INLINE_ACTION);
    }
    
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
    }
  }
  
  /**
   * List selection listener that rebuilds the details panel from the selected entry. It uses the
   * outer strategy's fields and its tab, so it only works after applyLayoutTo has set them.
   */
  public class MoreInfoSelect implements ListSelectionListener {
    private long canShowNextMessage;
    
    @Override
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
      update();
    }
    
    /**
     * Shared by selection events and attachmentStatesUpdated. The informationWindow registration
     * is removed before the details are redrawn, for both a new entry and no entry at all.
     */
    public void update() {
      LogEntry entry = (LogEntry) tab.logEntries.getSelectedValue();
      tab.informationWindow.removeRegistration();
      showExplanationIfOneIsAvailable(entry);
    }
    
    /**
     * A null or invalid entry shows the prompt card and leaves the labels holding their previous
     * text. Otherwise the labels are filled in, and SHOW_DETAILS is chosen only when there is text
     * to show or an attachment exists.
     */
    private void showExplanationIfOneIsAvailable(LogEntry entry) {
      if (entry == null) {
        CardLayoutUtil.flipToCard(details, SELECT_LOG_ENTRY);
        return;
      }
      
      if (!entry.isValid()) {
        CardLayoutUtil.flipToCard(details, SELECT_LOG_ENTRY);
        return;
      }
      
      String explanation = entry.getFriendlyMessageCodeExplanation();
      String suggestion = entry.getFriendlyMessageCodeSuggestion();
      
      suggestionLabel.setText(entry.getFriendlyMessageCodeSuggestionLabel(LanguagePack.getTextResource()));
      
      // An explanation that starts and ends with "!" is treated as empty, and a suggestion in that
      // form is replaced by entry.getSuggestion(). For example, "!abc!" as the explanation hides
      // the explanation caption. hasDetails in the renderer applies the same rule, so change both
      // together.
      if (StringUtils.startsAndEndsWith("!", explanation)) {
        explanation = "";
      }
      
      if (StringUtils.startsAndEndsWith("!", suggestion)) {
        suggestion = entry.getSuggestion();
      }
      
      // hasAttachment is checked on its own, so an entry with blank explanation and suggestion but
      // with an attachment still opens the details card. In that case only the export button and
      // its caption are shown.
      boolean hasComments = hasSuggestionOrExplanation(explanation, suggestion);
      boolean hasAttachment = entry.getAttachmentState().hasAttachment();
      // Each caption is hidden when its text is null or whitespace, while the text label is still
      // set, to an HTML-wrapped empty value. This keeps an empty caption from showing over blank
      // text.
      explanationLabel.setVisible(!StringUtils.isNullOrOnlyWhitespace(explanation));
      G5LogTabLayoutStrategy.this.explanation.setText(HTML.html(explanation));
      suggestionLabel.setVisible(!StringUtils.isNullOrOnlyWhitespace(suggestion));
      G5LogTabLayoutStrategy.this.suggestion.setText(HTML.html(suggestion));
      configureExportComponents(entry);
      // Flipping happens last, after every label and the export panel have been updated, so the
      // card is never shown with the previous entry's content.
      CardLayoutUtil.flipToCard(details, hasComments || hasAttachment ? SHOW_DETAILS : SELECT_LOG_ENTRY);
    }
    
    private boolean hasSuggestionOrExplanation(String explanation, String suggestion) {
      return !StringUtils.isNullOrOnlyWhitespace(explanation)
          || !StringUtils.isNullOrOnlyWhitespace(suggestion);
    }
    
    /**
     * The panel is always emptied first, so repeated updates for the same entry, such as from
     * attachmentStatesUpdated, do not stack several export buttons.
     */
    private void configureExportComponents(LogEntry entry) {
      exportButtonPanel.removeAll();
  
      if (entry.getAttachmentState().hasAttachment()) {
        exportButtonPanel.add(createErrorReportExportComponent(entry));
      }
  
      setCanExportVisibility(entry);
    }
    
    /**
     * The button always gets an action named with the export-report text. It is the real export
     * action for the entry's attachment when canExport is true, and the factory's disabled action
     * otherwise, so the button appears in both cases but only works when export is possible.
     */
    private JComponent createErrorReportExportComponent(LogEntry entry) {
      LogEntryAttachmentState attachmentState = entry.getAttachmentState();
      JPanel exportLine = new JPanel(new FlowLayout(FlowLayout.LEADING));
      exportLine.setOpaque(false);
      
      JButton exportButton = new JButton();
      if (attachmentState.canExport()) {
        Action exportReportAction = exportButtonActionFactory.createExportAttachmentAction(entry.getAttachment());
        exportReportAction.putValue(Action.NAME, textResource.exportReport());
        exportButton.setAction(exportReportAction);
      } else {
        Action disabledExportReportAction = exportButtonActionFactory.createDisabledExportAttachmentAction();
        disabledExportReportAction.putValue(Action.NAME, textResource.exportReport());
        exportButton.setAction(disabledExportReportAction);
      }
      
      // The name is set after setAction, so the button can be found by the
      // InnerLogTab.EXPORT_BUTTON component name whichever action it carries.
      exportButton.setName(InnerLogTab.EXPORT_BUTTON);

      exportLine.add(exportButton);
      
      return exportLine;
    }
    
    /**
     * The "report generating" caption is visible exactly while the attachment is pending. It is
     * set on every update, so it turns off again once the pending state ends.
     */
    private void setCanExportVisibility(LogEntry entry) {
      if (entry.getAttachmentState().attachmentPending()){
        reportGeneratingLabel.setVisible(true);
      } else {
        reportGeneratingLabel.setVisible(false);
      }
    }
  }
  
  /**
   * One JLabel is reused to paint every row, so each property set in one branch must also be set
   * in the other. Otherwise a row would inherit the icon, text, colour or visibility of the row
   * painted just before it.
   */
  public class LogEntriesCellRenderer extends JLabel implements ListCellRenderer {
    private InnerLogTab tab;
    
    LogEntriesCellRenderer(InnerLogTab tab) {
      this.tab = tab;
      setOpaque(true);
      setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
      setFont(logFont);
    }
    
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
      // The cast means every list element must be a LogEntry. A null element would throw at
      // entry.isValid().
      LogEntry entry = (LogEntry) value;
      
      // A valid row shows two icons side by side: the level icon, then the report icon (blank when
      // there is no attachment). Its background comes from TableUtils.getRowColor by index and
      // selection.
      if (entry.isValid()) {
        Icon reportIcon = LoggingImageResource.blank();
        if (entry.getAttachmentState().hasAttachment()) {
          reportIcon = LoggingImageResource.logReportAvailable();
        }
        Icon entryIcon = getIconFrom(entry);
        // The combined icon is as wide as both icons together and as tall as the taller one. For
        // example, a 16x16 level icon and a 16x16 report icon give 32x16.
        setIcon(new TwoIcons(
            entryIcon,
            reportIcon,
            entryIcon.getIconWidth() + reportIcon.getIconWidth(),
            Math.max(entryIcon.getIconHeight(), reportIcon.getIconHeight())));
        setText(entry.getDisplay(false));
        setBackground(TableUtils.getRowColor(index, isSelected));
        setTextColor(entry);
        // Valid entries with no explanation or suggestion are rendered with the label set
        // invisible.
        setVisible(hasDetails(entry));
      } else {
        // Invalid entries are reset to no icon, blank padding text and the odd-row colour, and the
        // label is made invisible. This clears what the previous row left on the shared label.
        setIcon(null);
        setText("   ");
        setBackground(TableUtils.ODD_ROW_COLOR);
        setVisible(false);
      }
      
      return this;
    }
    
    /**
     * Resets to black first because the label is shared. When the attachment toggle is selected,
     * entries with no attachment are greyed, so rows with reports stand out.
     */
    private void setTextColor(LogEntry entry) {
      setForeground(Color.BLACK);
      
      if (tab.filterAttachment.isSelected()) {
        if (entry.getAttachmentState().noAttachment()) {
          setForeground(Color.GRAY);
        }
      }
    }
    
    /**
     * Uses the same "!"-wrapped rule and fallback to getSuggestion as
     * showExplanationIfOneIsAvailable. This keeps which rows are visible consistent with which
     * entries open the details card.
     */
    private boolean hasDetails(LogEntry entry) {
      String message = entry.getFriendlyMessageCodeExplanation();
      String suggestion = entry.getFriendlyMessageCodeSuggestion();
      
      if (StringUtils.startsAndEndsWith("!", message)) {
        message = "";
      }
      
      if (StringUtils.startsAndEndsWith("!", suggestion)) {
        suggestion = entry.getSuggestion();
      }
      
      return !StringUtils.isNullOrOnlyWhitespace(message)
          || !StringUtils.isNullOrOnlyWhitespace(suggestion);
    }
    
    /**
     * Maps each warning level to its form icon, with DEBUG and DEVL_DEBUG sharing one icon. Any
     * other level throws IllegalStateException from inside rendering, so adding a level requires a
     * new case here.
     */
    private Icon getIconFrom(LogEntry entry) {
      switch (entry.getWarningLevel()) {
        case FAULT: return LoggingImageResource.formFault();
        case DEVL_FAULT: return LoggingImageResource.formDeveloperFault();
        case VIOLATION: return LoggingImageResource.formError();
        case DEVL_VIOLATION: return LoggingImageResource.formDeveloperError();
        case WARNING: return LoggingImageResource.formWarning();
        case DEVL_WARNING: return LoggingImageResource.formDeveloperWarning();
        case INFO: return LoggingImageResource.formInformation();
        case DEVL_INFO: return LoggingImageResource.formDeveloperInfo();
        case DEBUG:
        case DEVL_DEBUG: return LoggingImageResource.formDeveloperDebug();
        default: throw new IllegalStateException("Not sure what icon type to return");
      }
    }
  }
}
