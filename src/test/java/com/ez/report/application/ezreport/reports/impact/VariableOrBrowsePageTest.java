/*
 * Drives the starting page of an ImpactReportWizard inside a ReportWizardDialog by clicking its
 * buttons and typing a depth. It then checks what the page writes into the shared params map,
 * whether the page is complete and which page comes next. Controls are reached by position: the
 * group's index among the page's children, then the child's index within that group.
 */
package com.ez.report.application.ezreport.reports.impact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ez.report.application.ui.wizard.ReportWizardDialog;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;

public class VariableOrBrowsePageTest {

   private final Map<String, Object> params = new HashMap<String, Object>();
   private Shell shell;
   private ImpactReportWizard wizard;
   private VariableOrBrowsePage page;

   @Before
   public void openWizardAskingForDirectionAndDepth() {
      shell = new Shell(Display.getDefault());
      // params is passed to the wizard, so the page's choices can be read from it directly.
      wizard = new ImpactReportWizard(false, "Impact", true, true, params, true, false);
      // create builds the dialog and the page controls without opening a blocking event loop.
      new ReportWizardDialog(shell, wizard).create();
      page = (VariableOrBrowsePage) wizard.getStartingPage();
   }

   @After
   public void close() {
      shell.dispose();
   }

   /** the control of the page's group with this index, child index */
   private Control control(int group, int child) {
      // Assumes the page control is a Composite whose children are Groups.
      return ((Group) ((Composite) page.getControl()).getChildren()[group]).getChildren()[child];
   }

   /** Toggles a check box, or selects a radio button and deselects the others, as a click does. */
   private void click(int group, int child) {
      Button button = (Button) control(group, child);
      boolean radio = (button.getStyle() & SWT.RADIO) != 0;
      if (radio) {
         // A programmatic setSelection does not clear the other radio buttons of a group, so the
         // helper clears them itself.
         for (Control other : button.getParent().getChildren()) {
            ((Button) other).setSelection(false);
         }
      }
      // A radio button becomes selected, while a check box flips its state.
      button.setSelection(radio || !button.getSelection());
      // setSelection sends no event, so the Selection event the page listens for is sent by hand.
      button.notifyListeners(SWT.Selection, new Event());
   }

   private void depth(String text) {
      ((Text) control(2, 1)).setText(text);
   }

   @org.junit.Test
   public void directionDepthAndStartPointGoToTheWizard() {
      // The defaults are already in params before any click: backward direction and no depth
      // limit.
      assertEquals(VariableOrBrowsePage.BACKWARD, params.get(VariableOrBrowsePage.IMPACT_DIRECTION));
      assertEquals(VariableOrBrowsePage.NOLIMIT_DEPTH_VALUE, params.get(VariableOrBrowsePage.MAX_CYCLES));
      assertFalse(page.isPageComplete());

      click(0, 0);
      assertFalse(page.isPageComplete());
      // Only after a choice in the second group does the page become complete, with FORWARD
      // stored.
      click(1, 0);
      assertEquals(VariableOrBrowsePage.FORWARD, params.get(VariableOrBrowsePage.IMPACT_DIRECTION));
      assertTrue(page.isPageComplete());
      assertEquals(ImpactReportWizard.PROGRAM_PAGE, page.getNextPage().getName());

      click(2, 0);
      depth("25");
      // The typed text "25" is stored as the Integer 25.
      assertEquals(25, params.get(VariableOrBrowsePage.MAX_CYCLES));
      assertTrue(page.isPageComplete());
      click(0, 1);
      // The second button of the first group switches the next page from the program page to the
      // database page.
      assertEquals(ImpactReportWizard.DB_PAGE, page.getNextPage().getName());
   }

   @org.junit.Test
   public void depthOutsideTheRangeOrNotANumberLeavesThePageIncomplete() {
      click(0, 0);
      click(1, 1);
      click(2, 0);
      // Depth 0 is below the range and leaves the page incomplete, while 1000 is the highest
      // accepted value.
      depth("0");
      assertFalse(page.isPageComplete());
      depth("1000");
      assertTrue(page.isPageComplete());
      depth("x");
      assertFalse(page.isPageComplete());
      assertEquals("The depth must be a number from 1 to 1000.", page.getMessage());
      // Text that is not a number puts the no-limit value back in params.
      assertEquals(VariableOrBrowsePage.NOLIMIT_DEPTH_VALUE, params.get(VariableOrBrowsePage.MAX_CYCLES));
      // Clicking the depth check box again turns the limit off, so the invalid text no longer
      // blocks completion.
      click(2, 0);
      assertTrue(page.isPageComplete());
   }
}
