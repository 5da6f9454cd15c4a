/*
 * Builds Swing actions for exporting attachments. Each call asks the injected provider for an
 * ExportAction, then binds it to an attachment or disables it.
 */
package com.ur.polyscope.logging.internal;

import com.ur.log.ExportAction;
import com.ur.log.logentry.robotmessage.Attachment;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.Action;

public class ExportButtonActionFactory
{
  private final Provider<ExportAction> exportActionProvider;

  @Inject
  public ExportButtonActionFactory(Provider<ExportAction> exportActionProvider)
  {
    this.exportActionProvider = exportActionProvider;
  }

  public Action createExportAttachmentAction(Attachment attachment)
  {
    ExportAction action = exportActionProvider.get();
    action.setAttachment(attachment);
    return action;
  }

  public Action createDisabledExportAttachmentAction()
  {
    ExportAction action = exportActionProvider.get();
    // No attachment is set on this action; it is only disabled.
    action.setEnabled(false);
    return action;
  }
}
