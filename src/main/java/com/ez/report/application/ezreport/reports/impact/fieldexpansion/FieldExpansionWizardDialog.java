/*
 * Dialog for the field expansion wizard. It adds nothing and passes the parent shell and wizard
 * straight to ReportWizardDialog.
 */
package com.ez.report.application.ezreport.reports.impact.fieldexpansion;

import com.ez.report.application.ui.wizard.ReportWizardDialog;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog of the field expansion wizard.
 */
public class FieldExpansionWizardDialog extends ReportWizardDialog
{
	public FieldExpansionWizardDialog(Shell parentShell, IWizard newWizard)
	{
		super(parentShell, newWizard);
	}
}
