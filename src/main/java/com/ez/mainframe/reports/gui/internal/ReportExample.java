/*
 * Launches one report from the command line inside a bare SWT window. The first argument picks the
 * analysis, the second names the project, and the rest become entity IDs of that project. The
 * analysis gets the inputs and the window's tab folder, and the event loop runs until the window
 * is closed.
 */
package com.ez.mainframe.reports.gui.internal;

import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.ezreport.reports.calltree.ddcl.backward.DDCLBackwardChainsAnalysis;
import com.ez.report.application.ezreport.reports.calltree.ddcl.forward.DDCLForwardChainsAnalysis;
import com.ez.report.application.ezreport.reports.impact.fieldexpansion.FieldExpansionAnalysis;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * The host's part: a window with a reports folder, in which it runs a report.
 * <p>
 * Arguments: ddcl-forward | ddcl-backward | field-expansion, the project, then the programs to run
 * the report on; with no program the input is the project itself.
 */
public class ReportExample {

   public static void main(String[] args) {
      AbstractAnalysis analysis;
      // With no arguments, args[0] throws ArrayIndexOutOfBoundsException. An unknown report name
      // stops before any window is created.
      switch (args[0]) {
         case "ddcl-forward": //$NON-NLS-1$
            analysis = new DDCLForwardChainsAnalysis();
            break;
         case "ddcl-backward": //$NON-NLS-1$
            analysis = new DDCLBackwardChainsAnalysis();
            break;
         case "field-expansion": //$NON-NLS-1$
            analysis = new FieldExpansionAnalysis();
            break;
         default:
            throw new IllegalArgumentException("unknown report: " + args[0]); //$NON-NLS-1$
      }
      String project = args[1];
      List<EZEntityID> inputs = new ArrayList<EZEntityID>();
      // Arguments from index 2 on are program names. For example, "ddcl-forward PROJ A B" gives
      // the inputs PROJ/A and PROJ/B.
      for (int i = 2; i < args.length; i++) {
         inputs.add(new EZEntityID(project, args[i]));
      }
      if (inputs.isEmpty()) {
         // A null name makes the ID stand for the project itself.
         inputs.add(new EZEntityID(project, null));
      }

      Display display = new Display();
      Shell shell = new Shell(display);
      shell.setText(project);
      shell.setLayout(new FillLayout());
      CTabFolder reports = new CTabFolder(shell, SWT.BORDER);
      shell.setSize(1000, 700);
      shell.open();

      // The project info is set as a context value before run is called.
      analysis.setContextValue(AbstractAnalysis.PROJECT_INFO, new ProjectInfo(project));
      analysis.run(inputs, reports);
      // Dispatches events until the shell is disposed, sleeping whenever none are pending, and
      // only then disposes the display.
      while (!shell.isDisposed()) {
         if (!display.readAndDispatch()) {
            display.sleep();
         }
      }
      display.dispose();
   }
}
