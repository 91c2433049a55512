/*
 * Builds a report tab in a CTabFolder. open lays out a flat tool bar above a viewer that fills the
 * page, adds the subclass's CSV export action bound to that viewer, then creates a closable tab
 * from getText and getImage and selects it. When the tab is disposed, the close hook job, if one
 * is set, receives the report so that it can delete the report's CSV file.
 */
package com.ez.report.generation.common.ui;

import com.ez.internal.id.EZEntityID;
import com.ez.report.application.viewer.execution.EZReportJob;
import com.jasperassistant.designer.viewer.ReportViewer;

import net.sf.jasperreports.engine.JasperPrint;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The tab of a report: its text, image, a tool bar with the CSV export and the report viewer.
 */
public abstract class ReportInfoAdapter {

   protected Image image;
   protected String viewTabLabel;
   private EZReportJob closeHook;

   public ReportInfoAdapter(EZEntityID id) {
      // Tab label defaults to the entity id's text.
      viewTabLabel = id.toString();
   }

   public void setCloseHook(EZReportJob closeHook) {
      this.closeHook = closeHook;
   }

   public abstract Image getImage();

   public abstract String getText();

   protected abstract AbstractExportCSVAction instantiateCSVExportAction(ReportViewer reportViewer);

   /**
    * Opens a tab of reports showing the report.
    */
   public void open(CTabFolder reports, JasperPrint report) {
      Composite page = new Composite(reports, SWT.NONE);
      page.setLayout(new GridLayout());
      ToolBarManager toolBar = new ToolBarManager(SWT.FLAT);
      toolBar.createControl(page);
      ReportViewer viewer = new ReportViewer(page, SWT.NONE);
      viewer.setLayoutData(new GridData(GridData.FILL_BOTH));
      viewer.setDocument(report);
      toolBar.add(instantiateCSVExportAction(viewer));
      // update(true) creates the tool item for the added action; the tests find it as the tool
      // bar's first item.
      toolBar.update(true);

      CTabItem tab = new CTabItem(reports, SWT.CLOSE);
      tab.setText(getText());
      tab.setImage(getImage());
      tab.setControl(page);
      // Dispose also fires when the folder or its shell is disposed, so the CSV file is deleted
      // then as well.
      tab.addDisposeListener(e -> {
         if (closeHook != null) {
            closeHook.reportClosed(report);
         }
      });
      reports.setSelection(tab);
   }
}
