package com.ez.report.application.ezreport.reports.calltree.ddcl;

import com.ez.report.application.model.AbstractReport;
import com.ez.workspace.analysis.AbstractAnalysis;

/**
 * Base of the DDCL call chain analyses; they run without a wizard.
 */
public abstract class DDCLCalltreeAnalysis extends AbstractAnalysis {

    protected boolean isForward;

    public DDCLCalltreeAnalysis(AbstractReport model) {
        super(model);
    }
}
