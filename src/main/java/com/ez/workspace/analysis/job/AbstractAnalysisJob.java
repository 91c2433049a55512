package com.ez.workspace.analysis.job;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.AbstractAnalysis;

import org.eclipse.swt.custom.CTabFolder;

/**
 * The work an analysis does on an entity; its result opens in the reports folder.
 */
public abstract class AbstractAnalysisJob {

   private final String name;
   protected EZEntityID id;
   protected AbstractAnalysis analysis;

   public AbstractAnalysisJob(String name, EZEntityID id) {
      this.name = name;
      this.id = id;
   }

   public String getName() {
      return name;
   }

   public void setAnalysis(AbstractAnalysis analysis) {
      this.analysis = analysis;
   }

   public abstract void run(CTabFolder reports);
}
