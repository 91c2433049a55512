package com.ez.report.application.ui.wizard;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * A wizard page listing items of which one is selected. The items are loaded each time the page
 * is shown; the object of an accepted selection is stored in the wizard under the page's name.
 */
public abstract class SelectSingleFromListPage extends WizardPage {

   /**
    * Decides whether an item may be selected.
    */
   public interface SelectionVerifier {
      /**
       * @return null when the item may be selected, else the message telling why not
       */
      String checkSelectionOK(ListItem listItem);
   }

   /**
    * An item of the list: its text and the object it stands for.
    */
   public static class ListItem {
      private final String text;
      private final Object object;

      public ListItem(String text, Object object) {
         this.text = text;
         this.object = object;
      }

      public Object getObject() {
         return object;
      }
   }

   /**
    * An item standing for a row of values; a null row is a category heading.
    */
   public static class ArrayListItem extends ListItem {
      public ArrayListItem(String text, String[] row) {
         super(text, row);
      }

      public String[] getStringArray() {
         return (String[]) getObject();
      }
   }

   private final SelectionVerifier verifier;
   private List<ListItem> items = new ArrayList<ListItem>();
   private org.eclipse.swt.widgets.List list;

   /**
    * @param verifier decides which items may be selected; null accepts every one
    */
   public SelectSingleFromListPage(String pageName, String title, String description, SelectionVerifier verifier) {
      super(pageName, title, null);
      setDescription(description);
      this.verifier = verifier;
   }

   protected abstract List<ListItem> loadItems();

   @Override
   public void createControl(Composite parent) {
      list = new org.eclipse.swt.widgets.List(parent, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
      list.addSelectionListener(new SelectionAdapter() {
         @Override
         public void widgetSelected(SelectionEvent e) {
            select(items.get(list.getSelectionIndex()));
         }
      });
      setPageComplete(false);
      setControl(list);
   }

   @Override
   public void setVisible(boolean visible) {
      if (visible) {
         items = loadItems();
         list.removeAll();
         for (ListItem item : items) {
            list.add(item.text);
         }
         select(null);
      }
      super.setVisible(visible);
   }

   private void select(ListItem item) {
      String message = ((item == null) || (verifier == null)) ? null : verifier.checkSelectionOK(item);
      boolean accepted = (item != null) && (message == null);
      setErrorMessage(message);
      ((PrepareReportWizard) getWizard()).set(getName(), accepted ? item.getObject() : null);
      setPageComplete(accepted);
   }
}
