/*
 * Adds a navigation item to the HeaderMenu extension whose action opens the InnerLogTab screen,
 * labelled with the localized log tab text, a white log icon and the gui:logtab help id.
 */
package com.ur.polyscope.logging.logtab;

import com.ur.logging.resources.LoggingImageResource;
import com.ur.logging.resources.TextResource;
import com.ur.swing.ActionDefinition;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;

import javax.inject.Inject;
import javax.swing.Action;

@Extension("HeaderMenu")
public class ShowLogTabContribution extends MenuExtension.MenuContribution implements MenuExtension {
	@Inject
	public ShowLogTabContribution(final TextResource textResource) {
		super(new ShowScreenActionImpl(InnerLogTab.class, null) {
			{
				putValue(Action.NAME, textResource.logTab());
				putValue(Action.SMALL_ICON, LoggingImageResource.logWhite());
				putValue("Function", ActionDefinition.Function.APPLICATION_HEADER);
				putValue("InternalName", InnerLogTab.LOG_SCREEN);
				putValue("HelpId", "gui:logtab");
			}
		}, "navigation");
		// Places this contribution last; create hands back this same instance rather than building
		// a new one.
		locateLast(this);
	}

	@Override
	public MenuExtension.MenuContribution create() {
		return this;
	}
}
