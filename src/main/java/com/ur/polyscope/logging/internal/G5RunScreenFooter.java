/*
 * Run screen footer that hosts a flippable panel, with the time counter as its default card. Every
 * contributed component must be a CardPanel and is added as a card. An enabled card is brought to
 * the front, and toggling its enabled property switches between that card and the time counter.
 * Showing and hiding the footer enters and exits the panel's active child.
 */
package com.ur.polyscope.logging.internal;

import com.ur.swing.CardPanel;
import com.ur.swing.extensible.AddToView;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.ExtensionPoint;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.flippable.FlippablePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Run Screen Footer G5 Design
 * <p>
 * The purpose of this class is to provide a TimeCounterWidget to the G5 Run Screen footer.
 */
@Singleton
@Extension("RunScreen")
@ExtensionPoint("RunScreenFooter")
public class G5RunScreenFooter extends JPanel implements FooterExtension, AddToView {
	
	final FlippablePanel flippablePanel = new FlippablePanel();
	
	@Inject
	public G5RunScreenFooter(TimeCounterWidget timeCounterWidget) {
		
		this.flippablePanel.addCardPanel(TimeCounterWidget.class, timeCounterWidget);
		// The time counter is added and shown first, so it is the card the footer returns to when
		// contributions are disabled.
		flippablePanel.switchTo(TimeCounterWidget.class);
		
		initComponents();
	}

	/**
	 * Creates the widget
	 */
	private void initComponents()
	{
		setLayout(new BorderLayout());
		setPreferredSize(new Dimension(400, 250));
		setMinimumSize(new Dimension(400, 250));
		add(flippablePanel);
		
		addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentShown(ComponentEvent e)
			{
				flippablePanel.enterActiveChild(null);
			}
			
			@Override
			public void componentHidden(ComponentEvent e)
			{
				flippablePanel.exitActiveChild();
			}

		});
	}
	
	@Override
	public void addComponent(final JComponent contributedComponent)
	{
		// A contribution that is not a CardPanel fails here with ClassCastException.
		final CardPanel contributedCardPanel = (CardPanel) contributedComponent;
		
		flippablePanel.addCardPanel(contributedCardPanel);
		if (contributedCardPanel.isEnabled())
		{
			// If several enabled cards are contributed, the last one added ends up in front.
			flippablePanel.switchTo(contributedCardPanel.getClass());
		}
		
		contributedCardPanel.addPropertyChangeListener(new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent e)
			{
				// Only changes to the enabled property matter; other property events are ignored.
				if ("enabled".equals(e.getPropertyName()))
				{
					if (e.getNewValue() == Boolean.TRUE)
					{
						flippablePanel.switchTo(contributedCardPanel.getClass());
					} else
					{
						// Disabling any contributed card returns to the time counter, even if
						// another contributed card is still enabled.
						flippablePanel.switchTo(TimeCounterWidget.class);
					}
				}
			}
		});
	}
	
	@Override
	public JComponent createFooter()
	{
		return this;
	}
	
}
