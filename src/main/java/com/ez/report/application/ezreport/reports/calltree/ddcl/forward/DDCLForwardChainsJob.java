package com.ez.report.application.ezreport.reports.calltree.ddcl.forward;

import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.reports.gui.internal.Activator;
import com.ez.mainframe.reports.gui.internal.Messages;
import com.ez.report.application.reports.AbstractBuilder;
import com.ez.report.application.viewer.execution.EZReportJob;
import com.ez.report.generation.common.ui.AbstractExportCSVAction;
import com.ez.report.generation.common.ui.PreGeneratedCSVExportAction;
import com.ez.report.generation.common.ui.ReportInfoAdapter;
import com.jasperassistant.designer.viewer.ReportViewer;

import javax.swing.JLabel;

import org.eclipse.swt.graphics.Image;

/**
 * This class represents an Analysis Job result that produces the DDCL forward call chains report.
 */
public class DDCLForwardChainsJob extends EZReportJob {

  /** The Constant COPYRIGHT. */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

  /**
   * Instantiates a new DDCL forward chains job.
   *
   * @param name the name
   * @param id the id
   */
  public DDCLForwardChainsJob(String name, EZEntityID id) {
    super(name, id);
    // The tab info is created and given its close hook before initialize runs on the same id.
    graphInfo = new DDCLForwardChainsGI(this.id);
    graphInfo.setCloseHook(this);
    initialize(this.id);
    // This placeholder label is what the view holds as its initial component.
    initialComponent = new JLabel(Messages.getString(DDCLForwardChainsJob.class, "report.label")); //$NON-NLS-1$
  }

  /**
   * Instantiates a new DDCL forward chains job.
   *
   * @param id the id
   */
  public DDCLForwardChainsJob(EZEntityID id) {
    this(Messages.getString(DDCLForwardChainsJob.class, "jobname"), id); //$NON-NLS-1$
  }

  /**
   * Report info for the DDCL forward chains tab.
   */
  class DDCLForwardChainsGI extends ReportInfoAdapter {

    /**
     * Instantiates a new DDCL forward chains report info.
     *
     * @param id the id
     */
    public DDCLForwardChainsGI(EZEntityID id) {
      super(id);
    }

    /**
     * Created on first use and cached in image, so repeated calls share one SWT image.
     */
    public Image getImage() {
      if (image == null) {
        image = Activator.getImageDescriptor("icons/chain_arrow.png").createImage();
      }
      return image;
    }

    public String getText() {
      // viewTabLabel is the only argument substituted into the "report.tab.title" message.
      return Messages.getString(DDCLForwardChainsJob.class, "report.tab.title", new String[] {viewTabLabel}); //$NON-NLS-1$
    }

    /**
     * Export goes through the pre-generated CSV action rather than a viewer-side export.
     */
    protected AbstractExportCSVAction instantiateCSVExportAction(ReportViewer reportViewer) {
      return new PreGeneratedCSVExportAction(reportViewer);
    }
  }

  @Override
  protected AbstractBuilder getBuilder() {
    DDCLForwardReportBuilder builder = new DDCLForwardReportBuilder(reportName);
    builder.setProject(projectName);
    
    // The forward builder additionally receives the project info stored under "PROJECT_INFO" in
    // the analysis context. The cast requires that value to be a ProjectInfo.
    ProjectInfo ezsourcePrj = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
    builder.setEzProjectInfo(ezsourcePrj);
    
    return builder;
  }
}
