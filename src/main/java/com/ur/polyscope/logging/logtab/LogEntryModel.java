/*
 * Keeps a Swing list of robot log entries in step with incoming robot messages. handleRobotMessage
 * turns each message into a LogEntry, writes it to the lifetime log, queues it in
 * robotMessagesQueue and marks UpdateModelTask dirty. A 200 ms timer then posts an update to the
 * event thread, which trims the queue to the configured length and appends entries that pass the
 * level and text filters. setFilters rebuilds the whole list from the queue, and AttachmentModel
 * is kept in step at each add, remove and rebuild.
 */
package com.ur.polyscope.logging.logtab;

import com.ur.lang.EqualsUtil;
import com.ur.lang.StringUtils;
import com.ur.log.SuggestionProvider;
import com.ur.log.logentry.LogEntry;
import com.ur.log.logentry.LogEntryNull;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.log.logentry.robotmessage.RobotMessageListener;
import com.ur.logging.histogram.LifetimeLogger;
import com.ur.polyscope.logging.internal.LogSettings;
import com.ur.swing.SwingUtil;
import com.ur.util.logging.Log;
import com.ur.view.constants.comm.RobotMessageType;
import com.ur.view.constants.errorcodes.ReportLevel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.inject.Inject;
import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

class LogEntryModel extends DefaultListModel implements RobotMessageListener {
	private final LifetimeLogger lifetimeLogger;
	/**
	 * Holds every cached entry, oldest first. It is written from the message callback and read on
	 * the event thread. It can hold entries hidden by the current filters, which setFilters can
	 * later show.
	 */
	private final ConcurrentLinkedQueue<LogEntry> robotMessagesQueue = new ConcurrentLinkedQueue<LogEntry>();
	private final Map<RobotMessageType, SuggestionProvider> suggestionProviderMap;
	/**
	 * Replaced by startTimers, since a TimerTask can be scheduled only once; the new task starts
	 * dirty, so messages queued before startTimers are still shown.
	 */
	private UpdateModelTask updateModelTask = new UpdateModelTask();
	private Timer updateModelTimer;
	private Timer updateAttachmentsTimer;
	private final LogSettings settings;
	/**
	 * Level checkboxes read by filter; only errors are shown until setFilters is called.
	 */
	private boolean information;
	private boolean warning;
	private boolean error = true;
	private String filterText = "";
	private final AttachmentModel attachmentModel;
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

	@Inject
	LogEntryModel(final LifetimeLogger lifetimeLogger,
			final Map<RobotMessageType, SuggestionProvider> suggestionProviderMap,
			final LogSettings settings,
			final AttachmentModel attachmentModel) {
		this.lifetimeLogger = lifetimeLogger;
		this.suggestionProviderMap = suggestionProviderMap;
		this.settings = settings;
		this.attachmentModel = attachmentModel;
		// When the attachment model calls back, every row is repainted, with the change event
		// fired through SwingUtil.invokeLater rather than on the caller's thread.
		this.attachmentModel.setNotify(new Runnable() {
			@Override
			public void run() {
				SwingUtil.invokeLater(new Runnable() {
					@Override
					public void run() {
						fireContentsChanged(LogEntryModel.this, 0, getSize());
					}
				});
			}
		});
	}

	void startTimers() {
		updateModelTimer = new Timer("LogEntryModel-update-timer");
		updateModelTask = new UpdateModelTask();
		// Runs at once and then every 200 ms; each run does nothing unless a message has marked
		// the task dirty.
		updateModelTimer.schedule(updateModelTask, 0, 200);
		updateAttachmentsTimer = new Timer("LogEntryModel-attachments-timer");
		updateAttachmentsTimer.schedule(attachmentModel.getTimerTask(), 0, 200);
	}

	void setFilterText(String filterText) {
		this.filterText = filterText;
	}

	@Override
	public void handleRobotMessage(RobotMessage robotMessage) {
		final LogEntry message = getParseMessage(robotMessage);
		// Entries rejected here have still been written to the lifetime log by getParseMessage;
		// they just never reach the list.
		if (message != null && isMessageToBeCached(message)) {
			robotMessagesQueue.add(message);
			updateModelTask.markDirty();
		}
	}

	void forceUpdateModel() {
		updateModelTask.markDirty();
		updateModelTask.run();
		// The empty invokeAndWait returns only after the event thread has handled work queued
		// before it, such as the update run() just posted; called on the event thread itself it
		// throws an Error, which is caught and logged.
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
				}
			});
		} catch (Exception | Error e) {
			Log.warning("Failed while waiting for the log model to be updated: ", e);
		}
	}

	/**
	 * Polls the oldest entries until the queue fits the setting, then removes them from the list
	 * and attachment model too; with a limit of 1000 and 1003 queued entries, the 3 oldest are
	 * dropped.
	 */
	private void fitRobotMessageQueueSizeToSettings() {
		final List<LogEntry> logEntriesToRemove = new ArrayList<LogEntry>();
		while (robotMessagesQueue.size() > settings.lengthOfLogInMemoryBeforePersist()) {
			logEntriesToRemove.add(robotMessagesQueue.poll());
		}
		for (LogEntry logEntry : logEntriesToRemove) {
			removeElement(logEntry);
			attachmentModel.removeEntry(logEntry);
		}
	}

	/**
	 * With developer information off, only INFO, WARNING, VIOLATION and FAULT entries are kept;
	 * with it on, every level is.
	 */
	private boolean isMessageToBeCached(final LogEntry message) {
		return settings.showDeveloperInformation() || isNonDevelopmentInfo(message);
	}

	private boolean isNonDevelopmentInfo(final LogEntry message) {
		return EqualsUtil.equalsOneOf(message.getWarningLevel(), ReportLevel.INFO, ReportLevel.WARNING, ReportLevel.VIOLATION, ReportLevel.FAULT);
	}

	private LogEntry getParseMessage(final RobotMessage robotMessage) {
		// Incognito messages, program labels and firmware update status are not logged
		final boolean isInkognito = StringUtils.containsWord(robotMessage.toString(), "inkognito");
		if (isInkognito || EqualsUtil.equalsOneOf(robotMessage.type, RobotMessageType.PROGRAM_LABEL, RobotMessageType.FIRMWARE_UPDATE_STATUS)) {
			return null;
		}
		// Pairs the local receipt time with the controller timestamp mapped onto the lifetime
		// clock, and adds a suggestion when a provider exists for the message type.
		final String technicalTime = getTechnicalTime(robotMessage);
		final String friendlyTime = new SimpleDateFormat(DATE_FORMAT).format(new Date());
		final LogEntry entry = new LogEntry(robotMessage, friendlyTime, technicalTime);
		if (suggestionProviderMap.containsKey(robotMessage.type)) {
			entry.setSuggestion(suggestionProviderMap.get(robotMessage.type).getSuggestion(robotMessage));
		}
		LifetimeLogger.addLogLine(entry.export());
		return entry;
	}

	protected String getTechnicalTime(final RobotMessage robotMessage) {
		return LifetimeLogger.getTimeString(lifetimeLogger.controllerTimestampToLifetimeTimestamp(robotMessage.timestamp));
	}

	/**
	 * Shown when filter accepts the level and, if filter text is set, toString contains it
	 * ignoring case; filter text "Joint" matches "joint 3 fault".
	 */
	private boolean isMessageToBeShown(final LogEntry message) {
		if (message == null) {
			return false;
		}
		boolean matchesFilter = filter(message) != null;
		if (StringUtils.isNullOrEmpty(filterText)) {
			return matchesFilter;
		}
		return matchesFilter && message.toString().toLowerCase().contains(filterText.toLowerCase());
	}

	/**
	 * Matches by hashCode alone rather than equals; returns -1 for null or when no row matches.
	 */
	int findIndex(LogEntry logEntry) {
		if (logEntry != null) {
			final int selectedMessageHashCode = logEntry.hashCode();
			int size = getSize();
			for (int i = 0; i < size; i++) {
				LogEntry nextLogEntry = getLogEntry(i);
				if (nextLogEntry != null && nextLogEntry.hashCode() == selectedMessageHashCode) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Matches the row whose entry wraps this exact RobotMessage instance, compared by reference.
	 */
	int findIndex(RobotMessage message) {
		for (int i = 0; i < getSize(); i++) {
			final LogEntry next = getLogEntry(i);
			if (next != null && message == next.getMessage()) {
				return i;
			}
		}
		return -1;
	}

	boolean doAnyMessagesHaveAttachments() {
		return attachmentModel.size() > 0;
	}

	void setFilters(final boolean information, final boolean warning, final boolean error) {
		this.information = information;
		this.warning = warning;
		this.error = error;
		// Trims first so entries already dropped from the queue are not put back into the list.
		fitRobotMessageQueueSizeToSettings();
		List<LogEntry> filteredList = new ArrayList<LogEntry>();
		for (LogEntry logEntry : robotMessagesQueue) {
			if (isMessageToBeShown(logEntry)) {
				filteredList.add(logEntry);
			}
		}
		replaceElements(this, filteredList);
		attachmentModel.replaceElements(filteredList);
	}

	public static void replaceElements(DefaultListModel listModel, List<?> result) {
		replaceElements(listModel, result.toArray(new Object[0]));
	}

	/**
	 * Always leaves one LogEntryNull as the last row, because UpdateModelTask inserts new entries
	 * at getSize() - 1, just before it.
	 */
	public static void replaceElements(DefaultListModel listModel, Object[] elements) {
		removeAll(listModel);
		addAll(listModel, elements);
		listModel.addElement(new LogEntryNull());
	}

	public static void removeAll(DefaultListModel listModel) {
		listModel.removeAllElements();
	}

	public static void addAll(DefaultListModel listModel, Object[] elements) {
		for (final Object each : elements) {
			listModel.addElement(each);
		}
	}

	/**
	 * Returns the entry when its level belongs to an enabled checkbox, else null; developer levels
	 * pass only when developer information is shown. A WARNING entry with warning off and error on
	 * returns null.
	 */
	private LogEntry filter(final LogEntry entry) {
		if (information) {
			if (entry.getWarningLevel() == ReportLevel.INFO) {
				return entry;
			}
			boolean developmentInformation = EqualsUtil.equalsOneOf(entry.getWarningLevel(), ReportLevel.DEBUG, ReportLevel.DEVL_DEBUG, ReportLevel.DEVL_INFO);
			if (developmentInformation && settings.showDeveloperInformation()) {
				return entry;
			}
		}
		if (warning) {
			if (entry.getWarningLevel() == ReportLevel.WARNING) {
				return entry;
			}
			boolean developmentWarning = entry.getWarningLevel() == ReportLevel.DEVL_WARNING;
			if (developmentWarning && settings.showDeveloperInformation()) {
				return entry;
			}
		}
		if (error) {
			if (entry.getWarningLevel() == ReportLevel.FAULT || entry.getWarningLevel() == ReportLevel.VIOLATION) {
				return entry;
			}
			boolean developmentError = EqualsUtil.equalsOneOf(entry.getWarningLevel(), ReportLevel.DEVL_FAULT, ReportLevel.DEVL_VIOLATION);
			if (developmentError && settings.showDeveloperInformation()) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * After this the list is empty, so the next update pads it with placeholders again.
	 */
	void clearLogs() {
		clear();
		tryToClearCachedMessages();
		LifetimeLogger.saveLoglistMessages();
		attachmentModel.clear();
	}

	private void tryToClearCachedMessages() {
		robotMessagesQueue.clear();
	}

	LogEntry getLogEntry(int i) {
		return (LogEntry) get(i);
	}

	/**
	 * Coalesces any number of messages into at most one event-thread update per timer tick.
	 */
	private class UpdateModelTask extends TimerTask {
		private volatile boolean dirty = true;

		@Override
		public void run() {
			// Skips posting when nothing changed; checked again on the event thread because an
			// earlier posted update may already have handled the change.
			if (!dirty) {
				return;
			}
			SwingUtil.invokeLater(new Runnable() {
				public void run() {
					if (!dirty) {
						return;
					}
					fitRobotMessageQueueSizeToSettings();
					// An empty list, at start or after clearLogs, is padded with
					// InnerLogTab.FILLER_COUNT placeholders so there is a last row to insert
					// before.
					if (getSize() == 0) {
						for (int i = 0; i < InnerLogTab.FILLER_COUNT; i++) {
							addElement(new LogEntryNull());
						}
					}
					for (LogEntry logEntry : robotMessagesQueue) {
						if (isMessageToBeShown(logEntry)) {
							// Entries already in the list are skipped, so each appears once even
							// though the whole queue is walked on every update.
							if (!contains(logEntry)) {
								add(getSize() - 1, logEntry);
								attachmentModel.addIfAttachment(logEntry);
							}
						}
					}
					dirty = false;
				}
			});
		}

		void markDirty() {
			dirty = true;
		}
	}
}
