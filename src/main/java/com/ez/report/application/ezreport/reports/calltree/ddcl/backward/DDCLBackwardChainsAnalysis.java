/*
 * Registers the backward DDCL call chain report as an analysis. Construction sets a localized
 * wizard title, getJob hands back a workspace job of type DDCLBackwardChainsJob loaded with the
 * current parameters, and getAnalysisType names the analysis kind for the framework.
 */
package com.ez.report.application.ezreport.reports.calltree.ddcl.backward;

import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.reports.gui.internal.Messages;
import com.ez.report.application.ezreport.reports.calltree.ddcl.DDCLCalltreeAnalysis;
import com.ez.report.application.model.AbstractReport;
import com.ez.report.application.viewer.execution.EZReportJob;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;

public class DDCLBackwardChainsAnalysis extends DDCLCalltreeAnalysis {
    
    /** The Constant COPYRIGHT. */
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$
    
    /**
     * Instantiates a new DDCL backward chains analysis.
     */
    public DDCLBackwardChainsAnalysis() {
        // Delegates with a null model, so the model-taking constructor does all the setup,
        // including the wizard title.
        this(null);
    }
    
    /**
     * Instantiates a new DDCL backward chains analysis.
     *
     * @param model the model
     */
    public DDCLBackwardChainsAnalysis(AbstractReport model) {
        super(model);
        wizardName = Messages.getString(DDCLBackwardChainsAnalysis.class, "wizard.title"); //$NON-NLS-1$
    }

    /**
     * The workspace is asked for a job only while the field is null, so later calls reuse the
     * first job even when given another id. Parameters and the back-link to this analysis are
     * still reset on every call, so the cached job always sees the latest params; the cast holds
     * because DDCLBackwardChainsJob extends EZReportJob.
     */
    protected AbstractAnalysisJob getJob(EZEntityID id) {
        if (job == null) {
            job = EZWorkspace.getInstance().getJob(id, DDCLBackwardChainsJob.class);
        }
        ((EZReportJob) job).setParameters(params);
        job.setAnalysis(this);
        return job;
    }
    
    protected AnalysisType getAnalysisType() {
        return AnalysisType.EZSOURCE_DDCLBackwardChainsReport_ANALYSIS;
    }
}
