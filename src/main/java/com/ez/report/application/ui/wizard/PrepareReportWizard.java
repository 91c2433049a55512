package com.ez.report.application.ui.wizard;

import java.util.Map;

import org.eclipse.jface.wizard.Wizard;

/**
 * A wizard that asks for a report's options; its pages keep their choices in the report's
 * parameters.
 */
public abstract class PrepareReportWizard extends Wizard {

   private final Map<String, Object> params;

   public PrepareReportWizard(String title, Map<String, Object> params) {
      setWindowTitle(title);
      this.params = params;
   }

   public void set(String key, Object value) {
      params.put(key, value);
   }

   public Object getValue(String key) {
      return params.get(key);
   }
}
