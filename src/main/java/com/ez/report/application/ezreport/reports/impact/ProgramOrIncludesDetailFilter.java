package com.ez.report.application.ezreport.reports.impact;

/**
 * Filters the rows of programs or includes offered as start points.
 */
public interface ProgramOrIncludesDetailFilter {

   /**
    * @param results rows of programs [name, id, path, type] or of includes [name, pathId, name]
    * @param forPrograms true when the rows are programs
    * @return the rows kept
    */
   String[][] filterResults(String[][] results, boolean forPrograms);
}
