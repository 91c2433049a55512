/*
 * Drives the Field Expansion wizard through ReportTestSupport.run by clicking buttons and choosing
 * list items by their visible text. It then reads the report tab back as CSV lines. expand picks a
 * start point and an optional depth, then does one Next and one choice per page before Finish. It
 * checks the tab title plus the title and header lines, and returns only the data rows. The last
 * test stays on the variables page to check its messages and then cancels.
 */
package com.ez.report.application.ezreport.reports.impact.fieldexpansion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ez.report.application.ezreport.reports.ReportTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class FieldExpansionReportTest extends ReportTestSupport {

   private static final String HEADER = "\"Variable\",\"Program\",\"Size\",\"Impact Type\",\"Chain\",\"Network\"";
   /**
    * Each Chain runs from the start variable to the row's variable, with its steps joined by -> or
    * <-. The start row has an empty impact type, and only the JOB1 row names a network.
    */
   private static final List<String> FROM_WS_CUST_ID = Arrays.asList(
         "\"WS-CUST-ID\",\"PROGA\",\"8\",\"\",\"PROGA.WS-CUST-ID\",\"\"",
         "\"LK-CUST-ID\",\"PROGB\",\"8\",\"CALL\",\"PROGA.WS-CUST-ID -> PROGB.LK-CUST-ID\",\"\"",
         "\"CUST-ID\",\"PROGA\",\"8\",\"MOVE\",\"PROGA.WS-CUST-ID -> PROGA.CUST-ID\",\"\"",
         "\"WS-OUT-ID\",\"PROGB\",\"8\",\"CALL\",\"PROGA.WS-CUST-ID <- PROGB.WS-OUT-ID\",\"\"",
         "\"CUST_ID\",\"CUSTOMER\",\"8\",\"SQL\",\"PROGA.WS-CUST-ID <- CUSTOMER.CUST_ID\",\"\"",
         "\"CUST-FILE-REC\",\"PROGA\",\"80\",\"MOVE\",\"PROGA.WS-CUST-ID -> PROGA.CUST-ID -> PROGA.CUST-FILE-REC\",\"\"",
         "\"WS-TOTAL\",\"PROGC\",\"10\",\"CALL\",\"PROGA.WS-CUST-ID <- PROGB.WS-OUT-ID -> PROGC.WS-TOTAL\",\"\"",
         "\"CUSTFILE\",\"JOB1\",\"80\",\"FILE\",\"PROGA.WS-CUST-ID -> PROGA.CUST-ID -> PROGA.CUST-FILE-REC -> JOB1.CUSTFILE\",\"NET1[Nightly Batch]\"",
         "\"REPORT\",\"JOB2\",\"132\",\"FILE\",\"PROGA.WS-CUST-ID <- PROGB.WS-OUT-ID -> PROGC.WS-TOTAL -> JOB2.REPORT\",\"\"");

   /**
    * Depth-first walk over every descendant control, collecting instances of type into found and
    * returning it. Hidden controls are included too, which is why the callers check isVisible.
    */
   private static <T extends Control> List<T> all(Composite parent, Class<T> type, List<T> found) {
      for (Control child : parent.getChildren()) {
         if (type.isInstance(child)) {
            found.add(type.cast(child));
         }
         if (child instanceof Composite) {
            all((Composite) child, type, found);
         }
      }
      return found;
   }

   private static Button button(Shell dialog, String text) {
      for (Button button : all(dialog, Button.class, new ArrayList<Button>())) {
         // The & mnemonic markers are stripped before comparing. Only a visible button matches,
         // since controls of pages not on screen still exist.
         if (button.getText().replace("&", "").equals(text) && button.isVisible()) {
            return button;
         }
      }
      throw new AssertionError("no button " + text);
   }

   private static void click(Shell dialog, String text) {
      Button button = button(dialog, text);
      // notifyListeners does not change the button's state. The selection is set first so that
      // radio and check listeners see it as chosen.
      button.setSelection(true);
      button.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
   }

   /** Selects the visible list's item with the text; returns the wizard's message. */
   private static String choose(Shell dialog, String item) {
      for (org.eclipse.swt.widgets.List list : all(dialog, org.eclipse.swt.widgets.List.class, new ArrayList<org.eclipse.swt.widgets.List>())) {
         if (list.isVisible()) {
            // The text must match an item exactly, including the four-space indent the page puts
            // before variable names.
            list.setSelection(Arrays.asList(list.getItems()).indexOf(item));
            list.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
         }
      }
      // The shell's data holds the WizardDialog. A null error message means the choice was
      // accepted.
      return ((WizardDialog) dialog.getData()).getCurrentPage().getErrorMessage();
   }

   private List<String> expand(String startPoint, String depth, String... choices) throws Exception {
      run(new FieldExpansionAnalysis(), Arrays.asList(program(null)), dialog -> {
         click(dialog, startPoint);
         if (depth != null) {
            click(dialog, "Limit the depth to");
            // The depth goes into the first Text widget found in the dialog.
            all(dialog, Text.class, new ArrayList<Text>()).get(0).setText(depth);
         }
         for (String choice : choices) {
            // Each choice sits on its own page, so Next comes before every choose.
            click(dialog, "Next >");
            choose(dialog, choice);
         }
         click(dialog, "Finish");
      });
      CTabItem tab = onlyTab();
      assertEquals("Field Expansion - SAMPLE", tab.getText());
      List<String> lines = csvLines(tab);
      assertEquals(Arrays.asList("\"Field Expansion\"", HEADER), lines.subList(0, 2));
      return lines.subList(2, lines.size());
   }

   @Test
   public void expandsAProgramVariableThroughCyclicDataFlowsWithChainsAndNetworks() throws Exception {
      assertEquals(FROM_WS_CUST_ID, expand("Browse variables", null, "PROGA (src/PROGA.cbl)", "    WS-CUST-ID"));
   }

   @Test
   public void expandsADbColumn() throws Exception {
      List<String> rows = expand("DB field", null, "    CUST_ID");
      assertEquals("\"CUST_ID\",\"CUSTOMER\",\"8\",\"\",\"CUSTOMER.CUST_ID\",\"\"", rows.get(0));
      assertEquals("\"WS-CUST-ID\",\"PROGA\",\"8\",\"SQL\",\"CUSTOMER.CUST_ID -> PROGA.WS-CUST-ID\",\"\"", rows.get(1));
      // Expanding from the column also yields 9 rows, the same count as expanding from WS-CUST-ID.
      assertEquals(9, rows.size());
   }

   @Test
   public void depthLimitsTheLevelsExpanded() throws Exception {
      // Depth 1 keeps rows 0 to 4. These are the start row plus the four variables one step away,
      // each with a two-element chain. The deeper rows follow them, so rows come out level by
      // level.
      assertEquals(FROM_WS_CUST_ID.subList(0, 5), expand("Browse variables", "1", "PROGA (src/PROGA.cbl)", "    WS-CUST-ID"));
   }

   @Test
   public void variablesPageRefusesHeadingsFillersAndRecordsAndListsAncestorsAndIncludes() {
      run(new FieldExpansionAnalysis(), Arrays.asList(program(null)), dialog -> {
         click(dialog, "Browse variables");
         click(dialog, "Next >");
         // The program list must offer BASEPGM and the copybook copy/CUSTREC.cpy, but not NOVARS.
         List<String> programs = Arrays.asList(all(dialog, org.eclipse.swt.widgets.List.class, new ArrayList<org.eclipse.swt.widgets.List>()).get(0).getItems());
         assertTrue(programs.contains("BASEPGM (src/BASEPGM.cbl)"));
         assertTrue(programs.contains("copy/CUSTREC.cpy"));
         assertFalse(programs.contains("NOVARS (src/NOVARS.cbl)"));
         choose(dialog, "PROGA (src/PROGA.cbl)");
         click(dialog, "Next >");
         assertEquals("A category cannot be selected; select a variable.", choose(dialog, "src/PROGA.cbl"));
         assertEquals("A FILLER cannot be selected.", choose(dialog, "    FILLER"));
         assertEquals("A record cannot be selected; select an elementary field.", choose(dialog, "    WS-CUST-REC"));
         // Finish stays disabled while the page shows an error. It becomes enabled once CUST-ID is
         // accepted.
         assertFalse(button(dialog, "Finish").isEnabled());
         assertEquals(null, choose(dialog, "    CUST-ID"));
         assertTrue(button(dialog, "Finish").isEnabled());
         click(dialog, "Cancel");
      });
      // After Cancel, no report tab may have been added.
      assertEquals(0, reports.getItemCount());
   }
}
