/*
 * Shows the robot's age as days, hours, minutes and seconds in a card panel. The widget listens
 * for robot state events only between enter and exit. Each event's timestamp is converted to
 * milliseconds by RobotLogService and split into the four labels. A negative time shows dashes in
 * every label.
 */
package com.ur.polyscope.logging.internal;

import com.ur.logging.resources.TextResource;
import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.swing.CardPanel;
import com.ur.swing.WidgetFactory;
import com.ur.swing.g5.CardBorder;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.util.event.EventNotificationService;
import com.ur.util.swing.HTML;

import java.awt.Dimension;
import java.text.DecimalFormat;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

@Singleton
public class TimeCounterWidget extends CardPanel implements RobotStateListener {

    /**
     * Set as the component name of the seconds label.
     */
    public static final String TIME_COUNTER_SECONDS = "timeCounterSeconds.G5RunPanel";

    /**
     * Pads to two digits, so 5 prints as "05"; values of 100 or more are not cut.
     */
    private final DecimalFormat twoDigitFormat = new DecimalFormat("00");
    private final RobotLogService robotLogService;
    JLabel days;
    JLabel hours;
    JLabel minutes;
    JLabel seconds;

    @Inject
    TimeCounterWidget(TextResource textResource, WidgetFactory widgetFactory, RobotLogService robotLogService, HelpIdAssigner helpIdAssigner) {
        this.robotLogService = robotLogService;
        days = new JLabel();
        hours = new JLabel();
        minutes = new JLabel();
        seconds = new JLabel();
        seconds.setName(TIME_COUNTER_SECONDS);
        initComponents(textResource, widgetFactory);
        helpIdAssigner.assignHelpId(this, "gui:robot_age");
    }

    /**
     * Registering here and unregistering in exit ties updates to the time the card is entered.
     */
    public void enter(Object o) {
        super.enter(o);
        EventNotificationService.register(this, RobotStateListener.class, this);
    }

    public Object exit() {
        EventNotificationService.unregister(this);
        return super.exit();
    }

    private void initComponents(TextResource textResource, WidgetFactory widgetFactory) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(new CardBorder(textResource.robotAge()));
        add(Box.createRigidArea(new Dimension(400, 80)));
        JPanel timePanel = new JPanel();

        timePanel.add(widgetFactory.createTitleValuePair(textResource.Days(), days));
        timePanel.add(widgetFactory.createTitleValuePair(textResource.Hours(), hours));
        timePanel.add(widgetFactory.createTitleValuePair(textResource.Minutes(), minutes));
        timePanel.add(widgetFactory.createTitleValuePair(textResource.Seconds(), seconds));

        add(timePanel);
        add(Box.createRigidArea(new Dimension(400, 80)));
    }

    public void updateRobotState(RobotState rs) {
        // The converted time may be negative, which setTime shows as dashes.
        setTime(robotLogService.getTimeInMillis(rs.timestamp));
    }

    void setTime(long time){
        if(time < 0) {
            days.setText(HTML.html(HTML.h1("--")));
            hours.setText(HTML.html(HTML.h1("--")));
            minutes.setText(HTML.html(HTML.h1("--")));
            seconds.setText(HTML.html(HTML.h1("--")));
        }
        else {
            // Each unit is taken from the total and then reduced. For example, 90061000 ms gives
            // s=90061%60=1, m=1501%60=1, h=25%24=1, d=1, which shows 1 day 01:01:01.
            long s = time / 1000;
            long m = time / (1000 * 60);
            long h = time / (1000 * 60 * 60);
            // The int product 86,400,000 fits in an int, and the division itself is done in long.
            long d = time / (1000 * 60 * 60 * 24);
            s %= 60;
            m %= 60;
            h %= 24;
            // Days wrap at 10000, so 10000 days shows as 0.
            d %= 10000;
            // Days are not zero-padded, unlike the other three labels.
            days.setText(HTML.html(HTML.h1(String.valueOf(d))));
            hours.setText(HTML.html(HTML.h1(twoDigitFormat.format(h))));
            minutes.setText(HTML.html(HTML.h1(twoDigitFormat.format(m))));
            seconds.setText(HTML.html(HTML.h1(twoDigitFormat.format(s))));
        }
    }

}
