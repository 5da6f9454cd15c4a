/*
 * Keeps, in insertion order, the log entries whose attachment state reports an attachment, and
 * polls them from a timer task. Each poll runs through SwingUtil.invokeLater. It refreshes every
 * tracked entry's attachment state and drops entries that no longer have an attachment. It then
 * calls the notify callback once if any entry's export ability changed or any entry was dropped.
 * replaceElements rebuilds the set from a list.
 */
package com.ur.polyscope.logging.logtab;

import com.ur.log.logentry.LogEntry;
import com.ur.swing.SwingUtil;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TimerTask;

public class AttachmentModel {

	private final LinkedHashSet<LogEntry> entriesWithAttachments = new LinkedHashSet<LogEntry>();
	/**
	 * Starts as a no-op, so notifyParent can run before setNotify is called.
	 */
	private Runnable notify = new Runnable() { public void run() {}};
	
	public void setNotify(Runnable notify){
		this.notify = notify;
	}
	
	public TimerTask getTimerTask() {
		return new TimerTask(){
			@Override
			public void run() {
				SwingUtil.invokeLater(new Runnable(){
					@Override
					public void run() {
						Iterator<LogEntry> entries = entriesWithAttachments.iterator();
						boolean attachmentChanged = false;
						while(entries.hasNext()){
                			LogEntry attachmentEntry = entries.next();
                			// Read before update() so that a change in export ability caused by
                			// the refresh can be detected.
                			boolean couldExport = attachmentEntry.getAttachmentState().canExport();

                			attachmentEntry.getAttachmentState().update();

                			boolean canExport = attachmentEntry.getAttachmentState().canExport();
                			if(couldExport != canExport){
                				attachmentChanged = true;
                			}
                			
                			if(attachmentEntry.getAttachmentState().noAttachment()){
                				// Removing through the iterator keeps the loop valid while the set
                				// shrinks.
                				entries.remove();
                				attachmentChanged = true;
                			}
                		}
						if(attachmentChanged){
							notifyParent();
						}
					}
				});
				
			}};
	}

	public void addIfAttachment(LogEntry entry) {
		if(entry.getAttachmentState().hasAttachment() && !entriesWithAttachments.contains(entry)){
			entriesWithAttachments.add(entry);
		}
	}

	public boolean removeEntry(LogEntry entry) {
		return entriesWithAttachments.remove(entry);
	}

	public void clear() {
		entriesWithAttachments.clear();
	}
	
	/**
	 * Always notifies, even when the rebuilt set is empty or holds the same entries as before.
	 */
	public void replaceElements(List<LogEntry> entries){
		this.clear();
		for(LogEntry entry: entries){
			this.addIfAttachment(entry);
		}
		this.notifyParent();
	}

	public int size() {
		return entriesWithAttachments.size();
	}
	
	private void notifyParent(){
		notify.run();
	}
}
