/*
 * Abstract analysis base that adds a projectIsUCMDB flag for subclasses and passes the report
 * model up unchanged.
 */
package com.ez.report.application.ezreport.reports.impact;

import com.ez.report.application.model.AbstractReport;
import com.ez.workspace.analysis.AbstractAnalysis;

/**
 * Base of the impact analyses.
 */
public abstract class ImpactAbstractAnalysis extends AbstractAnalysis {

   protected boolean projectIsUCMDB;

   public ImpactAbstractAnalysis(AbstractReport model) {
      super(model);
   }
}
