/*
 * Registers the forward DDCL call chain report as an analysis. Construction sets a localized
 * wizard title, getJob hands back a workspace job of type DDCLForwardChainsJob loaded with the
 * current parameters, and getAnalysisType names the analysis kind for the framework.
 */
package com.ez.report.application.ezreport.reports.calltree.ddcl.forward;

import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.reports.gui.internal.Messages;
import com.ez.report.application.ezreport.reports.calltree.ddcl.DDCLCalltreeAnalysis;
import com.ez.report.application.model.AbstractReport;
import com.ez.report.application.viewer.execution.EZReportJob;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;

public class DDCLForwardChainsAnalysis extends DDCLCalltreeAnalysis {
    
    /** The Constant COPYRIGHT. */
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$
    
    /**
     * Instantiates a new DDCL forward chains analysis.
     */
    public DDCLForwardChainsAnalysis() {
        this(null);
        // isForward can be assigned only after this(null) returns, because a chained constructor
        // call must be the first statement; only this no-argument path assigns it.
        isForward = true;
    }
    
    /**
     * Instantiates a new DDCL forward chains analysis.
     *
     * @param model the model
     */
    public DDCLForwardChainsAnalysis(AbstractReport model) {
        super(model);
        wizardName = Messages.getString(DDCLForwardChainsAnalysis.class, "wizard.title"); //$NON-NLS-1$
    }

    /**
     * The workspace is asked for a job only while the field is null, so later calls reuse the
     * first job even when given another id. Parameters and the back-link to this analysis are
     * still reset on every call, so the cached job always sees the latest params; the cast holds
     * because DDCLForwardChainsJob extends EZReportJob.
     */
    protected AbstractAnalysisJob getJob(EZEntityID id) {
        if (job == null) {
            job = EZWorkspace.getInstance().getJob(id, DDCLForwardChainsJob.class);
        }
        ((EZReportJob) job).setParameters(params);
        job.setAnalysis(this);
        return job;
    }
    
    protected AnalysisType getAnalysisType() {
        return AnalysisType.EZSOURCE_DDCLForwardChainsReport_ANALYSIS;
    }
}
