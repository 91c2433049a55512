/*
 * A plain WizardDialog for report wizards; AbstractAnalysis opens it and runs its job only when it
 * returns OK.
 */
package com.ez.report.application.ui.wizard;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog showing a report's wizard.
 */
public class ReportWizardDialog extends WizardDialog {

   public ReportWizardDialog(Shell parentShell, IWizard newWizard) {
      super(parentShell, newWizard);
   }
}
