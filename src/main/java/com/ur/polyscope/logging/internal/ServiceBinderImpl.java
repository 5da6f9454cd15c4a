/*
 * Registers the logging module's implementations with the injection binder. Layout, menu, footer
 * and timer contributions are chosen by the "polyscope.generation" system property. The
 * RobotMessageAction dashboard command is added only when development mode is enabled. In load,
 * the bound GoToLog is handed to every GoToLogConsumer that can be looked up.
 */
package com.ur.polyscope.logging.internal;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.log.GoToLog;
import com.ur.log.GoToLogConsumer;
import com.ur.log.LogTab;
import com.ur.log.logentry.robotmessage.RobotMessageConsumer;
import com.ur.logging.resources.TextResource;
import com.ur.logging.resources.impl.TextResourceImpl;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.logging.logtab.AttachmentModel;
import com.ur.polyscope.logging.logtab.G3LogTabLayoutStrategy;
import com.ur.polyscope.logging.logtab.G5LogTabLayoutStrategy;
import com.ur.polyscope.logging.logtab.InnerLogTab;
import com.ur.polyscope.logging.logtab.ShowLogTabContribution;
import com.ur.swing.CardPanelMappedContribution;
import com.ur.swing.extensible.ExtensionPointServiceBinder;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.extensible.VerticalPlacementExtension;
import com.ur.view.constants.comm.RobotMessageType;

import java.util.HashSet;
import java.util.Set;

public class ServiceBinderImpl implements ServicesBinder {
	/**
	 * Read once when the class loads, and defaults to "g3" when the property is absent; any other
	 * value, such as "g5", selects the G5 bindings. The comparison ignores case, so "G3" also
	 * counts.
	 */
	private static final boolean isG3 = (System.getProperty("polyscope.generation", "g3")).equalsIgnoreCase("g3");
	
	private static final String RUNNING_IN_DEVELOPMENT_MODE = "RunningInDevelopmentMode";
	
	@Override
	public void bind(Binder binder) {

		if (isG3) {
			binder.bindClass(InnerLogTab.LayoutStrategy.class, G3LogTabLayoutStrategy.class);
			binder.bindToExtensionPoint(VerticalPlacementExtension.class, G3AliveTimer.class);
		} else {
			binder.bindToExtensionPoint(MenuExtension.class, ShowLogTabContribution.class);
			binder.bindClass(InnerLogTab.LayoutStrategy.class, G5LogTabLayoutStrategy.class);
			binder.bindToExtensionPoint(FooterExtension.class, G5RunScreenFooter.class);
			binder.bindToExtensionPoint(CardPanelMappedContribution.class, LogTabCardPanelContribution.class);
		}

		// Unlike the bindings above, this runs for both generations.
		ExtensionPointServiceBinder.registerExtensionPoints(binder, G5RunScreenFooter.class);
		binder.bindClass(LogTab.class, InnerLogTab.class);
		binder.bindClass(TextResource.class, TextResourceImpl.class);
		binder.bindClass(LogSettings.class, LogSettingsImpl.class);
		binder.bindToExtensionPoint(DashBoardAction.class, LoggingAction.class);
		binder.bindToExtensionPoint(FlightRecorderProbe.class, LogDiagnosticsProbe.class);
		// Registered under the ERROR_CODE key, so this consumer is bound only for that message
		// type.
		binder.bindKeyToExtensionPoint(RobotMessageType.ERROR_CODE, RobotMessageConsumer.class, ErrorCodeMessageConsumer.class);
		binder.requestStaticBinding(ExportButtonActionFactory.class);
		binder.requestStaticBinding(JointModes.class);
		binder.requestStaticBinding(AttachmentModel.class);
		binder.bindClass(GoToLog.class, GoToInnerLogTab.class);
		
		// Only the exact string "true" enables it; "TRUE" does not. When enabled, both
		// LoggingAction and RobotMessageAction are bound to the DashBoardAction extension point.
		if (System.getProperty(RUNNING_IN_DEVELOPMENT_MODE, "false").equals("true")) {
			binder.bindToExtensionPoint(DashBoardAction.class, RobotMessageAction.class);
		}
		
	}

	@Override
	public void load(Builder builder) {
		// The same GoToLog instance goes to each consumer; if no consumers are found, the loop
		// does nothing.
		GoToLog goToLog = builder.get(GoToLog.class);
		for (GoToLogConsumer c : tryGetConsumers(builder)) {
			c.setGoToLog(goToLog);
		}
	}
	
	/**
	 * Try to retrieve GoToLogConsumer services in a safe fashion.
	 * If they cannot be retrieved, an empty set is returned instead of throwing.
	 * 
	 * @param builder the builder to look the consumers up in
	 * @return the registered consumers, or an empty set
	 */
	private Set<GoToLogConsumer> tryGetConsumers(Builder builder) {
		// Throwable is caught, not only Exception, so even an Error from the lookup yields an
		// empty set and load continues.
		try {
			return builder.getExtensions(GoToLogConsumer.class);
		} catch (Throwable e) {
			return new HashSet<GoToLogConsumer>();
		}
	}
}
