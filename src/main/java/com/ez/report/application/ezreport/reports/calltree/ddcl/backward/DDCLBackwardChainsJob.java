package com.ez.report.application.ezreport.reports.calltree.ddcl.backward;

import com.ez.internal.id.EZEntityID;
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
 * This class represents an Analysis Job result that produces the DDCL backward call chains report.
 */
public class DDCLBackwardChainsJob extends EZReportJob {

  /** The Constant COPYRIGHT. */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

  /**
   * Instantiates a new DDCL backward chains job.
   *
   * @param name the name
   * @param id the id
   */
  public DDCLBackwardChainsJob(String name, EZEntityID id) {
    super(name, id);
    // The tab info is created and given its close hook before initialize runs on the same id.
    graphInfo = new DDCLBackwardChainsGI(this.id);
    graphInfo.setCloseHook(this);
    initialize(this.id);
    // This placeholder label is what the view holds as its initial component.
    initialComponent = new JLabel(Messages.getString(DDCLBackwardChainsJob.class, "report.label")); //$NON-NLS-1$
  }

  /**
   * Instantiates a new DDCL backward chains job.
   *
   * @param id the id
   */
  public DDCLBackwardChainsJob(EZEntityID id) {
    this(Messages.getString(DDCLBackwardChainsJob.class, "jobname"), id); //$NON-NLS-1$
  }

  /**
   * Report info for the DDCL backward chains tab.
   */
  class DDCLBackwardChainsGI extends ReportInfoAdapter {

    /**
     * Instantiates a new DDCL backward chains report info.
     *
     * @param id the id
     */
    public DDCLBackwardChainsGI(EZEntityID id) {
      super(id);
    }

    /**
     * The image is created on the first call and cached in image. Later calls return the same SWT
     * image instead of allocating a new one each time.
     */
    public Image getImage() {
      if (image == null) {
        image = Activator.getImageDescriptor("icons/chain_arrow_back.png").createImage();
      }
      return image;
    }

    public String getText() {
      // viewTabLabel is passed as the single argument filled into the "report.tab.title" message.
      return Messages.getString(DDCLBackwardChainsJob.class, "report.tab.title", new String[] {viewTabLabel}); //$NON-NLS-1$
    }

    /**
     * CSV export from this tab uses the pre-generated CSV action rather than a viewer-side export.
     */
    protected AbstractExportCSVAction instantiateCSVExportAction(ReportViewer reportViewer) {
      return new PreGeneratedCSVExportAction(reportViewer);
    }
  }

  @Override
  protected AbstractBuilder getBuilder() {
    // Only the project name is passed on. The forward job also hands over project info from the
    // analysis context.
    AbstractBuilder builder = new DDCLBackwardReportBuilder(reportName);
    builder.setProject(projectName);
    return builder;
  }
}
