/*
 * Configures the shared DDCL call tree builder for the backward direction. It passes a left arrow
 * string to the parent, sets Direction.BACKWARD, adds a localized title and summary label to the
 * report parameters, creates a DDCLBackwardReport as the model and writes a CSV header whose
 * second column names the calling entity.
 */
package com.ez.report.application.ezreport.reports.calltree.ddcl.backward;

import com.ez.internal.utils.CSVWriter;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.reports.gui.internal.Messages;
import com.ez.report.application.ezreport.reports.calltree.ddcl.DDCLCalltreeReportBuilder;
import com.ez.report.application.model.AbstractReport;

import java.util.Map;

public class DDCLBackwardReportBuilder extends DDCLCalltreeReportBuilder {
  
  /** The Constant COPYRIGHT. */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$
  
  /**
   * Instantiates a new DDCL backward report builder.
   *
   * @param reportName the report name
   */
  public DDCLBackwardReportBuilder(String reportName) {
    super(" <- ");
    // Direction can be assigned only after the parent constructor has returned, since the super
    // call must come first.
    this.direction = Direction.BACKWARD;    
  }
  
  @Override
  protected void putExternalizedParameters(Map params) {
    // Parent parameters go in first, so the two entries put below replace any parent values under
    // the same keys; note the message key report.sum1 is stored under the parameter name
    // report.sum1.lbl.
    super.putExternalizedParameters(params);
    
    String externalized = Messages.getString(DDCLBackwardReportBuilder.class, "report.title"); //$NON-NLS-1$
    params.put("report.title", externalized); //$NON-NLS-1$
    externalized = Messages.getString(DDCLBackwardReportBuilder.class, "report.sum1"); //$NON-NLS-1$
    params.put("report.sum1.lbl", externalized); //$NON-NLS-1$
  }
  
  @Override
  protected AbstractReport instantiateReportModel(String project, boolean selectionFlagFromInputs) {
    // Builds the model from the builder's own project field and getSelectionFlagFromInputs(), not
    // from the two arguments passed in.
    return new DDCLBackwardReport(this.project, getSelectionFlagFromInputs());
  }
  
  @Override
  public void writeCSVHeader(CSVWriter csv) {
    // A null writer produces no output at all. Otherwise the parent writes the titled header
    // first, then one row of two column labels, input and calling; getClass() resolves messages
    // against the runtime class.
    if (csv != null) {
      super.writeCSVHeader(csv, Messages.getString(getClass(), "report.title"));
      csv.write(new String[] {Messages.getString(getClass(), "csv.header.input"),
          Messages.getString(getClass(), "csv.header.calling")});
    }
  }
}
