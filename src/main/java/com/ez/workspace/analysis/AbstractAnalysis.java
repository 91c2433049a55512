package com.ez.workspace.analysis;

import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.reports.gui.internal.Messages;
import com.ez.report.application.model.AbstractReport;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.ReportWizardDialog;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Shell;

/**
 * An analysis the host runs on the selected entities: it checks the inputs, asks for the
 * report's options in a wizard when it has one, then runs its job into the reports folder.
 */
public abstract class AbstractAnalysis {

   /** The key of the selected entities in params. */
   public static final String INPUTS = "inputs"; //$NON-NLS-1$
   /** The key of the project's ProjectInfo in the context. */
   public static final String PROJECT_INFO = "PROJECT_INFO"; //$NON-NLS-1$

   protected AbstractReport model;
   protected String wizardName;
   protected Map<String, Object> params = new HashMap<String, Object>();
   protected AbstractAnalysisJob job;
   private final Map<String, Object> context = new HashMap<String, Object>();

   protected AbstractAnalysis(AbstractReport model) {
      this.model = model;
   }

   public Object getContextValue(String key) {
      return context.get(key);
   }

   public void setContextValue(String key, Object value) {
      context.put(key, value);
   }

   /**
    * Runs the analysis on the inputs; the report opens as a tab of reports.
    */
   public void run(List<EZEntityID> inputs, CTabFolder reports) {
      Shell shell = reports.getShell();
      if (!checkInputs(inputs)) {
         MessageDialog.openError(shell, wizardName, Messages.getString(AbstractAnalysis.class, "noInput.message")); //$NON-NLS-1$
         return;
      }
      params.put(INPUTS, inputs);
      PrepareReportWizard wizard = getWizard();
      if ((wizard != null) && (getWizardDialog(wizard, shell).open() != Window.OK)) {
         return;
      }
      EZEntityID id = inputs.isEmpty() ? new EZEntityID(((ProjectInfo) getContextValue(PROJECT_INFO)).getName(), null) : inputs.get(0);
      getJob(id).run(reports);
   }

   protected boolean checkInputs(List inputs) {
      return !inputs.isEmpty();
   }

   /**
    * @return the wizard asking for the report's options, or null when there is none
    */
   protected PrepareReportWizard getWizard() {
      return null;
   }

   protected ReportWizardDialog getWizardDialog(PrepareReportWizard wiz, Shell shell) {
      return new ReportWizardDialog(shell, wiz);
   }

   protected abstract AnalysisType getAnalysisType();

   protected abstract AbstractAnalysisJob getJob(EZEntityID id);
}
