/*
 * Decides whether the chosen list item may be picked as a variable, returning null to allow it or
 * a localized message that explains the rejection. An item with no string array counts as a
 * category. Otherwise column 5 holds the filler flag and column 4 the field flag.
 */
package com.ez.report.application.ezreport.reports.impact;

import com.ez.mainframe.reports.gui.internal.Messages;
import com.ez.report.application.ui.wizard.SelectSingleFromListPage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Check if the selection of a variable is allowed. <br/>
 * categories and fillers cannot be selected<br/>
 * records can be selected only if accepted<br/> 
 *
 */
public class VariableSelectionVerifier implements SelectSingleFromListPage.SelectionVerifier{
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

   /**
    * the logger object
    */
   private static final Logger L = LoggerFactory.getLogger(VariableSelectionVerifier.class);

   //the flag that specifies whether a record can be selected or not
   private boolean acceptRecord = false;
   
   public VariableSelectionVerifier(boolean acceptRecord) {
      this.acceptRecord = acceptRecord;
   }
   
   /* (non-Javadoc)
    * @see com.ez.report.application.ui.wizard.SelectSingleFromListPage.SelectionVerifier#checkSelectionOK(com.ez.report.application.ui.wizard.SelectSingleFromListPage.ListItem)
    */
   public String checkSelectionOK(SelectSingleFromListPage.ListItem listItem) {

      SelectSingleFromListPage.ArrayListItem item = (SelectSingleFromListPage.ArrayListItem)listItem;
      String[] obj = item.getStringArray();
      
      int filler = 0;
      int field = 0;
      boolean category = true;
      // If column 5 fails to parse, column 4 is never read and both stay 0. With acceptRecord
      // false, such an item is then rejected as a record.
      try {
         if (obj != null) {
            category = false;
            filler = Integer.valueOf(obj[5]);
            field = Integer.valueOf(obj[4]);
         }
      } catch (NumberFormatException nfe) {
         L.error("wrong filler or field for listItem={}", listItem.getObject(), nfe);
      }
      String message = null;
      if (category) {
         message = Messages.getString(VariableSelectionVerifier.class, "notSelect.category.errorMessage");
      } else {
         // When both checks apply, the record message replaces the filler one. For example, with
         // acceptRecord false, columns 4 = "3" and 5 = "-1" give the record message, while 4 =
         // "-1" and 5 = "-1" give only the filler message.
         if (filler == -1) {
            message = Messages.getString(VariableSelectionVerifier.class, "notSelect.filler.errorMessage");
         }
         if (!acceptRecord && (field != -1)) {
            message = Messages.getString(VariableSelectionVerifier.class, "notSelect.record.errorMessage");               
         }
      }
      return message;
   }
}
