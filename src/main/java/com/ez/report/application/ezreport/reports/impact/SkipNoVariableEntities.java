package com.ez.report.application.ezreport.reports.impact;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.ezsource.connection.EZSourceNativeException;
import com.ez.ezsource.connection.manager.EZSourceConnectionManager;
import com.ez.internal.utils.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps only the program or include rows whose entity has variables, so they can serve as impact
 * tree start points. For programs, only variables with IsCopy = 0 count.
 */
public class SkipNoVariableEntities implements ProgramOrIncludesDetailFilter {
   
   public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

   /**
    * the query for getting programs
    */
   private static final String queryForPrograms = 
      "select distinct Programs.ProgramID, Programs.ancestor, Programs.ProgramTypeID\r\n" //$NON-NLS-1$
         + "\tfrom Programs inner join Variables on Programs.ProgramID = Variables.ProgIDReference\r\n"  //$NON-NLS-1$
         + "\twhere Variables.IsCopy = 0"; //$NON-NLS-1$

   /**
    * the query for getting includes
    */
   private static final String queryForIncludes =
      "select distinct Occurrences.PathID, \'\', \'\'\r\n" //$NON-NLS-1$
         + "\tfrom Variables inner join Occurrences On Variables.OccurID = Occurrences.OccurID"; //$NON-NLS-1$

   /**
    * the logger object
    */
   private static final Logger L = LoggerFactory.getLogger(SkipNoVariableEntities.class);

   @Override
   public String[][] filterResults(final String[][] results, final boolean forPrograms) {
      
      L.debug("filtering results without variables for type: {}", forPrograms ? "programs" : "includes");
      
      //get all ids that have variables
      Pair<List<String>, List<String>> id_anc = null;
      try {
         // getValidIds catches its own exceptions and returns null. That means this catch only
         // covers exceptions declared by the signature.
         id_anc = getValidIds(forPrograms);
      } catch (EZSourceNativeException e) {
         L.error("error occured. will not filter", e);
      }
      //if error, return the existing results
      if (id_anc == null) {
         return results;
      }
      
      //filter
      final LinkedList<String[]> rez = new LinkedList<String[]>();
      for (String[] row : results) {         
         // Column 1 of a result row is matched against the first query column. Lookups use
         // List.contains, so each row costs a linear scan.
         if (id_anc.getFirst().contains(row[1])) {
            //valid program or include
            rez.add(row);
         } else {
            //accept copy program and valid ancestor
            if (row.length > 3) {
               // Rows of type "8" are kept when their column 0 appears as an ancestor of some
               // program that has variables. Rows with four or fewer columns never reach this
               // check.
               if (row[3].equals("8")) {
                  if (id_anc.getSecond().contains(row[0])) {
                     rez.add(row);
                  }                  
               }
            }
         }
      }
      
      //build the final version
      return rez.toArray(new String[0][]);
   }

   /**
    * compute valid IDs that can be selected as impact tree start point.
    *
    *<br/> the method is used to remove records that have no variables
    *         
    * @param forPrograms 
    * @return the list with all valid IDs
    */
   private Pair<List<String>, List<String>> getValidIds(boolean forPrograms) {

      final String query = forPrograms ? queryForPrograms : queryForIncludes;
      String[][] rez = null;
      EZSourceConnection bridge = null;
      try {
         bridge = EZSourceConnectionManager.getCurrent();
         rez = bridge.executeSQL(query);
      } catch (EZSourceConnectionException ex) {
         L.error("getValidIds()", ex); //$NON-NLS-1$
      } catch (Exception e) {
         L.error("getValidIds()", e); //$NON-NLS-1$
      } finally {
         if (bridge != null) {
            // The connection is released even when executeSQL throws, so it is never held past
            // this method.
            EZSourceConnectionManager.release(bridge);
         }
      }

      Pair<List<String>, List<String>> ret = null;
      //transform into lists
      ArrayList<String> listIds = null;
      Set<String> listAncestors = null;
      // An empty result yields empty lists, so every row is removed; only an error yields null.
      if (rez != null) {
         ret = new Pair<List<String>, List<String>>();
         listIds = new ArrayList<String>();
         // A set removes duplicate ancestors before they are copied to a list. For includes the
         // second column is the literal '', so the ancestor list ends up empty.
         listAncestors = new HashSet<String>();
         for (String[] row : rez) {
            listIds.add(row[0]);
            if ((row[1] != null) && !row[1].isEmpty()) {
               listAncestors.add(row[1]);
            }
         }
         ret.setFirst(listIds);
         ret.setSecond(new ArrayList<String>(listAncestors));
      }

      return ret;
   }

}
