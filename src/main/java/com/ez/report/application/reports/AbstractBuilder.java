/*
 * Builds a Jasper report in a fixed order: buildRows reads the rows through the current repository
 * connection, which is released right after, then the subclass's report model supplies the title
 * used as the prefix of a temporary CSV file that receives the header and the rows, and finally
 * the template is compiled and filled with the same rows and the project parameter. Subclasses
 * supply rows, columns, template, model and CSV header. params must hold the INPUTS list before
 * build, because getSelectionFlagFromInputs iterates it. The returned print carries the CSV path
 * under CSV_FILE, where the tab's export action and close hook look for it.
 */
package com.ez.report.application.reports;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.manager.EZSourceConnectionManager;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.CSVWriter;
import com.ez.report.application.model.AbstractReport;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.ListOfArrayDataSource;

/**
 * Builds a report from the repository: its rows, a CSV file of them and the filled Jasper
 * report, whose property CSV_FILE names the CSV file.
 */
public abstract class AbstractBuilder {

   /**
    * Key of the JasperPrint property holding the generated CSV path; EZReportJob.reportClosed and
    * PreGeneratedCSVExportAction read it.
    */
   public static final String CSV_FILE = "csv.file"; //$NON-NLS-1$

   protected String project;
   /**
    * Starts empty; setParameters replaces the map itself, so later changes by the caller are seen
    * here.
    */
   protected Map<String, Object> params = new HashMap<String, Object>();

   public void setProject(String project) {
      this.project = project;
   }

   public void setParameters(Map<String, Object> params) {
      this.params = params;
   }

   @SuppressWarnings("unchecked")
   protected List<EZEntityID> getInputs() {
      return (List<EZEntityID>) params.get(AbstractAnalysis.INPUTS);
   }

   /**
    * @return true when the project itself is among the inputs
    */
   protected boolean getSelectionFlagFromInputs() {
      // An input whose name is null stands for the whole project, as the tests' program(null)
      // shows.
      for (EZEntityID input : getInputs()) {
         if (input.getName() == null) {
            return true;
         }
      }
      return false;
   }

   public JasperPrint build() throws Exception {
      List<String[]> rows;
      EZSourceConnection connection = EZSourceConnectionManager.getCurrent();
      // The finally block releases the connection even when buildRows throws.
      try {
         rows = buildRows(connection);
      } finally {
         EZSourceConnectionManager.release(connection);
      }
      AbstractReport model = instantiateReportModel(project, getSelectionFlagFromInputs());
      // File.createTempFile rejects a prefix shorter than three characters, so the model's title
      // must be at least that long.
      File csvFile = File.createTempFile(model.getTitle(), ".csv"); //$NON-NLS-1$
      // The writer is closed by try-with-resources, so the file is complete before the print
      // points to it.
      try (CSVWriter csv = new CSVWriter(Files.newBufferedWriter(csvFile.toPath()))) {
         writeCSVHeader(csv);
         rows.forEach(csv::write);
      }
      Map<String, Object> reportParams = new HashMap<String, Object>();
      putExternalizedParameters(reportParams);
      try (InputStream template = getTemplate()) {
         // The template is compiled anew on each build; the data source gets a copy of the rows,
         // with getColumns naming the field of each position.
         JasperPrint print = JasperFillManager.fillReport(JasperCompileManager.compileReport(template), reportParams,
               new ListOfArrayDataSource(new ArrayList<Object[]>(rows), getColumns()));
         // The CSV file outlives build and is deleted only when the report's tab is closed.
         print.setProperty(CSV_FILE, csvFile.getPath());
         return print;
      }
   }

   /**
    * @return the report's rows, one value per column of getColumns
    */
   protected abstract List<String[]> buildRows(EZSourceConnection connection);

   /**
    * @return the names of the template's fields, in the order of a row's values
    */
   protected abstract String[] getColumns();

   protected abstract InputStream getTemplate();

   protected abstract AbstractReport instantiateReportModel(String project, boolean selectionFlagFromInputs);

   public abstract void writeCSVHeader(CSVWriter csv);

   /**
    * Writes a one-cell title line, such as "DDCL Forward Call Chains" as the first CSV line in the
    * tests.
    */
   protected void writeCSVHeader(CSVWriter csv, String title) {
      csv.write(new String[] {title});
   }

   protected void putExternalizedParameters(Map params) {
      // The template reads the project name under report.project; the tests find "SAMPLE" among
      // the page texts.
      params.put("report.project", project); //$NON-NLS-1$
   }
}
