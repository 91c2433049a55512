/*
 * Report model for forward DDCL call chains, holding the project name, the all-resources flag and
 * a fixed title.
 */
package com.ez.report.application.ezreport.reports.calltree.ddcl.forward;

import com.ez.report.application.model.AbstractReport;

import java.io.File;

public class DDCLForwardReport extends AbstractReport {
  
  /** The Constant COPYRIGHT. */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$
  
  private static final long serialVersionUID = 1L;
  
  /**
   * Instantiates a new report.
   *
   * @param prjName the selected project
   * @param selectionFlag the selection flag
   */
  public DDCLForwardReport(String prjName, boolean selectionFlag) {
    // Identifier 23 sets this model apart from the backward report, which uses 24; the selection
    // flag is kept as allResources.
    identifier = 23;
    this.projectName = prjName;
    this.allResources = selectionFlag;
  }
  
  public void loadPropertiesFromFile(String settingsFile) {
  }
  
  public void loadPropertiesFromFile(File f) {
  }
  
  @Override
  public String getTitle() {
    // The title is a fixed, non-localized string, unlike the message-based titles the builder
    // supplies.
    return "DDCLForwardCallChains";
  }
}
