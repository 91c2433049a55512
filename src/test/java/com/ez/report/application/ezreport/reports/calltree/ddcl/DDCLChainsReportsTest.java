/*
 * Checks the DDCL forward and backward call chain reports end to end on the SAMPLE project. The
 * tests cover the tab title and image, the generated CSV (title line, header line, then one row
 * per chain), the texts on the viewer's first page, the refusal of an empty selection, and the CSV
 * export and cleanup of a tab. Each test runs an analysis through ReportTestSupport.run and then
 * inspects the only tab.
 */
package com.ez.report.application.ezreport.reports.calltree.ddcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ez.report.application.ezreport.reports.ReportTestSupport;
import com.ez.report.application.ezreport.reports.calltree.ddcl.backward.DDCLBackwardChainsAnalysis;
import com.ez.report.application.ezreport.reports.calltree.ddcl.forward.DDCLForwardChainsAnalysis;
import com.ez.report.generation.common.ui.PreGeneratedCSVExportAction;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.Test;

public class DDCLChainsReportsTest extends ReportTestSupport {

   /**
    * Casts every element of the first page to JRPrintText, so the page must hold only text
    * elements.
    */
   private static List<String> texts(JasperPrint report) {
      List<String> texts = new ArrayList<String>();
      for (JRPrintElement element : report.getPages().get(0).getElements()) {
         texts.add(((JRPrintText) element).getFullText());
      }
      return texts;
   }

   @Test
   public void forwardReportShowsChainsStoppingAtCyclesAndAtProgramsWithoutCalls() throws Exception {
      run(new DDCLForwardChainsAnalysis(), Arrays.asList(program("PROGA")), null);

      CTabItem tab = onlyTab();
      // The title is the report name, " - " and the first input's name.
      assertEquals("DDCL Forward Call Chains - PROGA", tab.getText());
      assertNotNull(tab.getImage());
      // Each CSV value is quoted; PROGA yields two chains, one per row, each beginning with the
      // input itself.
      assertEquals(Arrays.asList("\"DDCL Forward Call Chains\"", "\"Input\",\"Called Programs\"",
            "\"PROGA\",\"PROGA -> PROGB -> PROGC\"", "\"PROGA\",\"PROGA -> PROGD\""), csvLines(tab));
      List<String> texts = texts(viewer(tab).getDocument());
      // "SAMPLE" comes from the report.project parameter, and the count line reflects the two
      // rows.
      assertTrue(texts.containsAll(Arrays.asList("SAMPLE", "Called Programs", "PROGA -> PROGB -> PROGC", "PROGA -> PROGD",
            "Number of call chains: 2")));
   }

   @Test
   public void backwardReportShowsCallingChains() throws Exception {
      // Both inputs get rows, but the tab is titled with PROGB only, since the analysis builds the
      // job from the first input.
      run(new DDCLBackwardChainsAnalysis(), Arrays.asList(program("PROGB"), program("PROGD")), null);

      CTabItem tab = onlyTab();
      assertEquals("DDCL Backward Call Chains - PROGB", tab.getText());
      assertEquals(Arrays.asList("\"DDCL Backward Call Chains\"", "\"Input\",\"Calling Programs\"",
            "\"PROGB\",\"PROGB <- PROGA <- PROGC\"", "\"PROGD\",\"PROGD <- PROGA <- PROGC <- PROGB\""), csvLines(tab));
      assertTrue(texts(viewer(tab).getDocument()).contains("PROGB <- PROGA <- PROGC"));
   }

   @Test
   public void projectAsInputRunsEveryProgram() throws Exception {
      // program(null) selects the project, so the title uses the project name SAMPLE.
      run(new DDCLForwardChainsAnalysis(), Arrays.asList(program(null)), null);

      CTabItem tab = onlyTab();
      assertEquals("DDCL Forward Call Chains - SAMPLE", tab.getText());
      // subList(2, size) skips the title and header lines.
      List<String> rows = csvLines(tab).subList(2, csvLines(tab).size());
      // Rows come in program order; a program without calls, such as BASEPGM, yields a chain of
      // itself alone.
      assertEquals(Arrays.asList("\"BASEPGM\",\"BASEPGM\"", "\"NOVARS\",\"NOVARS\"", "\"PROGA\",\"PROGA -> PROGB -> PROGC\"",
            "\"PROGA\",\"PROGA -> PROGD\"", "\"PROGB\",\"PROGB -> PROGC -> PROGA -> PROGD\"", "\"PROGC\",\"PROGC -> PROGA -> PROGB\"",
            "\"PROGC\",\"PROGC -> PROGA -> PROGD\"", "\"PROGD\",\"PROGD\"", "\"PROGE\",\"PROGE\""), rows);
   }

   @Test
   public void emptySelectionIsRefusedWithAMessageTitledWithTheWizardName() {
      List<String> titles = new ArrayList<String>();
      // An empty list fails checkInputs, so an error dialog blocks run; the driver records its
      // title and closes it.
      run(new DDCLBackwardChainsAnalysis(), Collections.emptyList(), dialog -> {
         titles.add(dialog.getText());
         dialog.close();
      });

      assertEquals(Arrays.asList("DDCL Backward Call Chains"), titles);
      // No tab opens, because run returns before the job is started.
      assertEquals(0, reports.getItemCount());
   }

   @Test
   public void csvExportOfATabCopiesTheGeneratedFileWhichClosingTheTabDeletes() throws Exception {
      run(new DDCLForwardChainsAnalysis(), Arrays.asList(program("PROGC")), null);
      CTabItem tab = onlyTab();
      ToolBar toolBar = find((Composite) tab.getControl(), ToolBar.class);
      // The first tool item's data is the ActionContributionItem wrapping the tab's export action.
      PreGeneratedCSVExportAction export = (PreGeneratedCSVExportAction) ((ActionContributionItem) toolBar.getItem(0).getData()).getAction();
      File target = File.createTempFile("export", ".csv");
      target.deleteOnExit();

      // export is called directly, bypassing the file dialog that run would open.
      export.export(target);

      assertEquals(csvLines(tab), Files.readAllLines(target.toPath()));
      // The path is read before dispose, since disposing the tab disposes the viewer.
      File generated = new File(viewer(tab).getDocument().getProperty("csv.file"));
      // Disposing the tab fires the close hook, which deletes the generated file.
      tab.dispose();
      assertFalse(generated.exists());
   }
}
