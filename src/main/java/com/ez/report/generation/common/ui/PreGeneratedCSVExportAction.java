/*
 * export copies the CSV file named by the viewer document's CSV_FILE property to the target,
 * replacing an existing file, so the export holds exactly the lines the builder wrote.
 */
package com.ez.report.generation.common.ui;

import com.ez.report.application.reports.AbstractBuilder;
import com.jasperassistant.designer.viewer.ReportViewer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Exports the CSV file that the builder generated with the report.
 */
public class PreGeneratedCSVExportAction extends AbstractExportCSVAction {

   public PreGeneratedCSVExportAction(ReportViewer viewer) {
      super(viewer);
   }

   @Override
   public void export(File target) throws IOException {
      // The source exists only while the tab is open, because closing the tab deletes it.
      Files.copy(Paths.get(viewer.getDocument().getProperty(AbstractBuilder.CSV_FILE)), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
   }
}
