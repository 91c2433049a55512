/*
 * A tool bar action of a report viewer. run asks for a target in a save dialog filtered to *.csv,
 * which itself confirms overwriting an existing file, and passes the chosen file to the subclass's
 * export. An IOException is shown in an error dialog titled with the action's text.
 */
package com.ez.report.generation.common.ui;

import com.ez.mainframe.reports.gui.internal.Messages;
import com.jasperassistant.designer.viewer.ReportViewer;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Exports the report of a viewer to a CSV file the user chooses.
 */
public abstract class AbstractExportCSVAction extends Action {

   protected final ReportViewer viewer;

   protected AbstractExportCSVAction(ReportViewer viewer) {
      super(Messages.getString(AbstractExportCSVAction.class, "text")); //$NON-NLS-1$
      this.viewer = viewer;
   }

   @Override
   public void run() {
      FileDialog dialog = new FileDialog(viewer.getShell(), SWT.SAVE);
      dialog.setFilterExtensions(new String[] {"*.csv"}); //$NON-NLS-1$
      dialog.setOverwrite(true);
      String path = dialog.open();
      // A null path means the dialog was cancelled, so nothing is written.
      if (path != null) {
         try {
            export(new File(path));
         } catch (IOException e) {
            MessageDialog.openError(viewer.getShell(), getText(), e.getMessage());
         }
      }
   }

   public abstract void export(File target) throws IOException;
}
