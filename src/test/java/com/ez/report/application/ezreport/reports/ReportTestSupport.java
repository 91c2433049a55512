/*
 * Test base that runs analyses as the host does. Each test gets a fresh shell holding a reports
 * folder, disposed afterwards, and run puts a ProjectInfo for SAMPLE into the analysis context
 * before calling AbstractAnalysis.run. A dialog would block run, so a driver is scheduled on a 500
 * ms timer to act on the active shell. A driver failure is stored, the dialog is closed so run
 * returns, and the failure is rethrown as an AssertionError. Helpers reach the single tab, its
 * ReportViewer and the generated CSV lines.
 */
package com.ez.report.application.ezreport.reports;

import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.reports.AbstractBuilder;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.jasperassistant.designer.viewer.ReportViewer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;

/**
 * Runs analyses as the host does: into a reports folder of a shell, with the project in the context.
 */
public abstract class ReportTestSupport {

   protected static final String PROJECT = "SAMPLE";

   protected Display display;
   protected Shell shell;
   protected CTabFolder reports;

   @Before
   public void openShell() {
      display = Display.getDefault();
      shell = new Shell(display);
      reports = new CTabFolder(shell, 0);
      shell.open();
   }

   @After
   public void closeShell() {
      shell.dispose();
   }

   /**
    * A null name makes the entity stand for the whole project.
    */
   protected static EZEntityID program(String name) {
      return new EZEntityID(PROJECT, name);
   }

   /**
    * Runs the analysis; the dialog it opens is handed to dialogDriver, and closed when the driver
    * fails.
    */
   protected void run(AbstractAnalysis analysis, List<EZEntityID> inputs, Consumer<Shell> dialogDriver) {
      analysis.setContextValue(AbstractAnalysis.PROJECT_INFO, new ProjectInfo(PROJECT));
      Throwable[] failure = new Throwable[1];
      if (dialogDriver != null) {
         // The timer fires inside the dialog's event loop, while run is still blocked.
         display.timerExec(500, () -> {
            Shell dialog = display.getActiveShell();
            try {
               dialogDriver.accept(dialog);
            } catch (Throwable t) {
               failure[0] = t;
               // Closing the dialog unblocks run, so the failure can be rethrown.
               dialog.close();
            }
         });
      }
      analysis.run(inputs, reports);
      if (failure[0] != null) {
         throw new AssertionError(failure[0]);
      }
   }

   protected CTabItem onlyTab() {
      // Fails unless exactly one report tab is open.
      org.junit.Assert.assertEquals(1, reports.getItemCount());
      return reports.getItem(0);
   }

   protected static ReportViewer viewer(CTabItem tab) {
      return find((Composite) tab.getControl(), ReportViewer.class);
   }

   protected static List<String> csvLines(CTabItem tab) throws IOException {
      return Files.readAllLines(Paths.get(viewer(tab).getDocument().getProperty(AbstractBuilder.CSV_FILE)));
   }

   /**
    * Searches only the direct children and returns the first control of the type, or null.
    */
   protected static <T extends Control> T find(Composite parent, Class<T> type) {
      for (Control child : parent.getChildren()) {
         if (type.isInstance(child)) {
            return type.cast(child);
         }
      }
      return null;
   }
}
