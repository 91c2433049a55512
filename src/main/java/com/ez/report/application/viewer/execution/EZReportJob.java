/*
 * Runs a report: run hands the job's params to the builder from getBuilder, builds the JasperPrint
 * and opens it as a tab through graphInfo. Any failure is logged and shown in an error dialog
 * titled with reportName, and no tab opens. reportClosed is the tab's close hook and deletes the
 * CSV file whose path the builder stored in the print.
 */
package com.ez.report.application.viewer.execution;

import com.ez.internal.id.EZEntityID;
import com.ez.report.application.reports.AbstractBuilder;
import com.ez.report.generation.common.ui.ReportInfoAdapter;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;

import java.awt.Component;
import java.io.File;
import java.util.Map;

import net.sf.jasperreports.engine.JasperPrint;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.custom.CTabFolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A job that builds a Jasper report and opens it in a tab of the reports folder.
 */
public abstract class EZReportJob extends AbstractAnalysisJob {

   private static final Logger L = LoggerFactory.getLogger(EZReportJob.class);

   protected ReportInfoAdapter graphInfo;
   protected Component initialComponent;
   protected String reportName;
   protected String projectName;
   protected Map<String, Object> params;

   public EZReportJob(String name, EZEntityID id) {
      super(name, id);
   }

   protected void initialize(EZEntityID id) {
      // The report name is the job's name and the project is the entity's project.
      reportName = getName();
      projectName = id.getProject();
   }

   public void setParameters(Map<String, Object> params) {
      this.params = params;
   }

   protected abstract AbstractBuilder getBuilder();

   @Override
   public void run(CTabFolder reports) {
      AbstractBuilder builder = getBuilder();
      builder.setParameters(params);
      try {
         // graphInfo must be set before run; build runs on the calling thread.
         graphInfo.open(reports, builder.build());
      } catch (Exception e) {
         L.error("the report could not be built", e); //$NON-NLS-1$
         // String.valueOf turns a null exception message into the text "null" for the dialog.
         MessageDialog.openError(reports.getShell(), reportName, String.valueOf(e.getMessage()));
      }
   }

   /**
    * The close hook of a report tab: deletes the CSV file generated with the report.
    */
   public void reportClosed(JasperPrint report) {
      // The result of delete is ignored, so a file already gone causes no error.
      new File(report.getProperty(AbstractBuilder.CSV_FILE)).delete();
   }
}
