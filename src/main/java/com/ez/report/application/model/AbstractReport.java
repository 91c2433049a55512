package com.ez.report.application.model;

import java.io.Serializable;

/**
 * The model of a report: which report it is and what it was run on.
 */
public abstract class AbstractReport implements Serializable {

   private static final long serialVersionUID = 1L;

   protected int identifier;
   protected String projectName;
   /** true when the report covers every resource of the project */
   protected boolean allResources;

   public abstract String getTitle();
}
