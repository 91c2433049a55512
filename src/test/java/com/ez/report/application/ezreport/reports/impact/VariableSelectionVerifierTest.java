/*
 * Tests that VariableSelectionVerifier maps a chosen list row to an error message, or to null when
 * the row is accepted. The boolean given to the constructor decides whether records are accepted.
 */
package com.ez.report.application.ezreport.reports.impact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ez.report.application.ui.wizard.SelectSingleFromListPage.ArrayListItem;

import org.junit.Test;

public class VariableSelectionVerifierTest {

   private static final String CATEGORY = "A category cannot be selected; select a variable.";
   private static final String FILLER = "A FILLER cannot be selected.";
   private static final String RECORD = "A record cannot be selected; select an elementary field.";

   /** a variable row [id, name, size, path, Field, Filler] */
   private static ArrayListItem variable(String field, String filler) {
      // Field is column 4 of the row and Filler is column 5, per the Javadoc above.
      return new ArrayListItem("V", new String[] {"1", "V", "8", "src/P.cbl", field, filler});
   }

   @Test
   public void refusesHeadingsAndFillersAndAcceptsFields() {
      VariableSelectionVerifier verifier = new VariableSelectionVerifier(true);
      // An item with a null column array counts as a category heading.
      assertEquals(CATEGORY, verifier.checkSelectionOK(new ArrayListItem("src/P.cbl", null)));
      assertEquals(FILLER, verifier.checkSelectionOK(variable("-1", "-1")));
      assertNull(verifier.checkSelectionOK(variable("-1", "0")));
   }

   @Test
   public void acceptsRecordsOnlyWhenAsked() {
      assertNull(new VariableSelectionVerifier(true).checkSelectionOK(variable("0", "0")));
      VariableSelectionVerifier verifier = new VariableSelectionVerifier(false);
      assertEquals(RECORD, verifier.checkSelectionOK(variable("0", "0")));
      // With false, the record check comes before the FILLER check: Field "0" with Filler "-1"
      // gets the record message, not the FILLER one.
      assertEquals(RECORD, verifier.checkSelectionOK(variable("0", "-1")));
      // A Filler value that is not a number also gets the record message, even though Field is
      // "-1".
      assertEquals(RECORD, verifier.checkSelectionOK(variable("-1", "not a number")));
   }
}
