package com.ez.report.application.ezreport.reports.impact;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.ezsource.connection.manager.EZSourceConnectionManager;
import com.ez.mainframe.reports.gui.internal.Messages;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.SelectSingleFromListPage;
import com.ez.report.application.ui.wizard.SelectSingleFromListPage.ArrayListItem;
import com.ez.report.application.ui.wizard.SelectSingleFromListPage.ListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.wizard.IWizardPage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Asks for the start point of an impact report: a variable of a program or include, or a DB
 * column, as chosen on the VariableOrBrowsePage. The row of the chosen variable [id, name, size,
 * path or table, Field, Filler] is stored under START_VARIABLE.
 */
public class ImpactReportWizard extends PrepareReportWizard {

   public static final String START_VARIABLE = "start variable"; //$NON-NLS-1$
   static final String PROGRAM_PAGE = "program or include"; //$NON-NLS-1$
   static final String VARIABLES_PAGE = "variables"; //$NON-NLS-1$
   static final String DB_PAGE = "selectDBTable"; //$NON-NLS-1$
   /** the program type of DB tables, whose variables are their columns */
   public static final int DB_TABLE_TYPE = 12;

   private static final String PROGRAMS = "select p.ProgramName, p.ProgramID, pa.PathName, p.ProgramTypeID from Programs p" //$NON-NLS-1$
         + " left join Paths pa on p.PathID = pa.PathID where p.ProgramTypeID <> ? order by p.ProgramName"; //$NON-NLS-1$
   private static final String INCLUDES = "select PathName, PathID, PathName from Paths" //$NON-NLS-1$
         + " where PathID not in (select PathID from Programs where PathID is not null) order by PathName"; //$NON-NLS-1$
   private static final String VARIABLES = "select v.VariableID, v.VariableName, v.VarSize, pa.PathName, v.Field, v.Filler from Variables v" //$NON-NLS-1$
         + " inner join Occurrences o on v.OccurID = o.OccurID inner join Paths pa on o.PathID = pa.PathID where "; //$NON-NLS-1$
   private static final String OF_PROGRAM = "v.ProgIDReference = ? or v.ProgIDReference in (select ProgramID from Programs where ancestor = ?)" //$NON-NLS-1$
         + " order by pa.PathName, v.VariableID"; //$NON-NLS-1$
   private static final String OF_INCLUDE = "o.PathID = ? order by pa.PathName, v.VariableID"; //$NON-NLS-1$
   private static final String DB_COLUMNS = "select v.VariableID, v.VariableName, v.VarSize, p.ProgramName, v.Field, v.Filler from Variables v" //$NON-NLS-1$
         + " inner join Programs p on v.ProgIDReference = p.ProgramID where p.ProgramTypeID = ? order by p.ProgramName, v.VariableID"; //$NON-NLS-1$

   private static final Logger L = LoggerFactory.getLogger(ImpactReportWizard.class);

   private final VariableOrBrowsePage startPage;

   public ImpactReportWizard(boolean projectIsUCMDB, String title, boolean showDirectionChoice, boolean showDepthChoice,
         Map<String, Object> params, boolean acceptRecord, boolean showExcludedVariables) {
      super(title, params);
      startPage = new VariableOrBrowsePage("start", showDirectionChoice, showDepthChoice); //$NON-NLS-1$
      addPage(startPage);
      addPage(new SelectSingleFromListPage(PROGRAM_PAGE, getMessage("programPage.title"), getMessage("programPage.desc"), null) { //$NON-NLS-1$ //$NON-NLS-2$
         @Override
         protected List<ListItem> loadItems() {
            ProgramOrIncludesDetailFilter filter = new SkipNoVariableEntities();
            List<ListItem> items = new ArrayList<ListItem>();
            for (String[] row : filter.filterResults(query(PROGRAMS, DB_TABLE_TYPE), true)) {
               items.add(new ArrayListItem(row[0] + " (" + row[2] + ")", row)); //$NON-NLS-1$ //$NON-NLS-2$
            }
            for (String[] row : filter.filterResults(query(INCLUDES), false)) {
               items.add(new ArrayListItem(row[0], row));
            }
            return items;
         }
      });
      VariableSelectionVerifier verifier = new VariableSelectionVerifier(acceptRecord);
      addPage(new SelectSingleFromListPage(VARIABLES_PAGE, getMessage("variablesPage.title"), getMessage("variablesPage.desc"), verifier) { //$NON-NLS-1$ //$NON-NLS-2$
         @Override
         protected List<ListItem> loadItems() {
            String[] source = (String[]) getValue(PROGRAM_PAGE);
            // a program row [name, id, path, type] or an include row [name, pathId, name]
            return withHeadings(source.length > 3 ? query(VARIABLES + OF_PROGRAM, source[1], source[0]) : query(VARIABLES + OF_INCLUDE, source[1]));
         }

         @Override
         public IWizardPage getNextPage() {
            return null;
         }
      });
      addPage(new SelectSingleFromListPage(DB_PAGE, getMessage("dbPage.title"), getMessage("dbPage.desc"), verifier) { //$NON-NLS-1$ //$NON-NLS-2$
         @Override
         protected List<ListItem> loadItems() {
            return withHeadings(query(DB_COLUMNS, DB_TABLE_TYPE));
         }
      });
   }

   /**
    * The last page is the DB columns or the variables, as chosen on the start page.
    */
   private IWizardPage getLastPage() {
      return getPage(startPage.getNextPage() == getPage(DB_PAGE) ? DB_PAGE : VARIABLES_PAGE);
   }

   @Override
   public boolean canFinish() {
      return startPage.isPageComplete() && getLastPage().isPageComplete();
   }

   @Override
   public boolean performFinish() {
      set(START_VARIABLE, getValue(getLastPage().getName()));
      return true;
   }

   private static String getMessage(String key) {
      return Messages.getString(ImpactReportWizard.class, key);
   }

   /**
    * @param rows variable rows, ordered by their path or table
    * @return an item per row, under a category heading per path or table
    */
   private static List<ListItem> withHeadings(String[][] rows) {
      List<ListItem> items = new ArrayList<ListItem>();
      String heading = null;
      for (String[] row : rows) {
         if (!row[3].equals(heading)) {
            heading = row[3];
            items.add(new ArrayListItem(heading, null));
         }
         items.add(new ArrayListItem("    " + row[1], row)); //$NON-NLS-1$
      }
      return items;
   }

   private static String[][] query(String sql, Object... params) {
      EZSourceConnection connection = null;
      try {
         connection = EZSourceConnectionManager.getCurrent();
         return connection.executeSQL(sql, params);
      } catch (EZSourceConnectionException e) {
         L.error("query()", e); //$NON-NLS-1$
         return new String[0][];
      } finally {
         if (connection != null) {
            EZSourceConnectionManager.release(connection);
         }
      }
   }
}
