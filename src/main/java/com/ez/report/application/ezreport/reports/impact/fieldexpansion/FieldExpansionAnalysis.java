/*
 * Wires the field expansion report into the shared impact analysis flow by supplying the wizard,
 * its dialog, the analysis type and the background job, which the base class then drives. The job
 * is looked up once from the workspace as a FieldExpansionJob and reused afterwards, but it
 * receives the current parameters and this analysis on each getJob call. Input checking accepts
 * every list.
 */
package com.ez.report.application.ezreport.reports.impact.fieldexpansion;

import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.reports.gui.internal.Messages;
import com.ez.report.application.ezreport.reports.impact.ImpactAbstractAnalysis;
import com.ez.report.application.ezreport.reports.impact.ImpactReportWizard;
import com.ez.report.application.model.AbstractReport;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.ReportWizardDialog;
import com.ez.report.application.viewer.execution.EZReportJob;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;

import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class FieldExpansionAnalysis extends ImpactAbstractAnalysis
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\ufffd\ufffd Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Localized title read from the messages bundle and passed to the wizard as its name.
	 */
	protected String wizardName = Messages.getString(FieldExpansionAnalysis.class, "wizzard.title");

	public FieldExpansionAnalysis()
	{
		// The no-argument form starts with no report model.
		this(null);
	}

	public FieldExpansionAnalysis(AbstractReport model)
	{
		super(model);
	}
	
	@Override
	protected PrepareReportWizard getWizard()
	{
		return new ImpactReportWizard(projectIsUCMDB,wizardName,false,true,params, false,false);
	}

	@Override
	protected AnalysisType getAnalysisType()
	{
		return AnalysisType.EZSOURCE_EZREPORT_FIELDEXPANSION_ANALYSIS;
	}

	@Override
	protected AbstractAnalysisJob getJob(EZEntityID id)
	{
		// Only the first call fetches the job; later calls reuse the field.
		if(job == null)
		{
			job = EZWorkspace.getInstance().getJob(id, FieldExpansionJob.class);
		}

		((EZReportJob)job).setParameters(params);
		// The parameters and the back-reference to this analysis are set again on every call, so a
		// reused job runs with the latest params.
		job.setAnalysis(this);
		return job;
	}

	@Override
	protected boolean checkInputs(List inputs)
	{
		// Always returns true, so no input list is rejected here.
		return true;
	}

	@Override
	protected ReportWizardDialog getWizardDialog(PrepareReportWizard wiz, Shell shell) {
		return new FieldExpansionWizardDialog(shell, wiz);
	}
}
