/*
 * Runs the field expansion report as a report job for one entity. The constructor creates the
 * tab's report info and makes the job its close hook before initialize runs. getBuilder supplies a
 * fresh builder bound to the job's project.
 */
package com.ez.report.application.ezreport.reports.impact.fieldexpansion;

import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.reports.gui.internal.Activator;
import com.ez.mainframe.reports.gui.internal.Messages;
import com.ez.report.application.reports.AbstractBuilder;
import com.ez.report.application.viewer.execution.EZReportJob;
import com.ez.report.generation.common.ui.AbstractExportCSVAction;
import com.ez.report.generation.common.ui.PreGeneratedCSVExportAction;
import com.ez.report.generation.common.ui.ReportInfoAdapter;
import com.jasperassistant.designer.viewer.ReportViewer;

import org.eclipse.swt.graphics.Image;

/**
 * The job that produces the field expansion report.
 */
public class FieldExpansionJob extends EZReportJob
{
	public FieldExpansionJob(EZEntityID id)
	{
		super(Messages.getString(FieldExpansionJob.class, "jobname"), id);
		graphInfo = new FieldExpansionGI(this.id);
		graphInfo.setCloseHook(this);
		initialize(this.id);
	}

	/**
	 * Report info for the field expansion tab.
	 */
	class FieldExpansionGI extends ReportInfoAdapter
	{
		public FieldExpansionGI(EZEntityID id)
		{
			super(id);
		}

		public Image getImage()
		{
			// The icon image is created on the first call and reused after that.
			if(image == null)
			{
				image = Activator.getImageDescriptor("icons/chain_arrow.png").createImage();
			}
			return image;
		}

		public String getText()
		{
			// The tab title is a message that takes viewTabLabel as its {0} argument.
			return Messages.getString(FieldExpansionJob.class, "report.tab.title", new String[] {viewTabLabel});
		}

		protected AbstractExportCSVAction instantiateCSVExportAction(ReportViewer reportViewer)
		{
			return new PreGeneratedCSVExportAction(reportViewer);
		}
	}

	@Override
	protected AbstractBuilder getBuilder()
	{
		// A new builder on each call, so no expansion state from an earlier run carries over.
		AbstractBuilder builder = new FieldExpansionReportBuilder();
		builder.setProject(projectName);
		return builder;
	}
}
