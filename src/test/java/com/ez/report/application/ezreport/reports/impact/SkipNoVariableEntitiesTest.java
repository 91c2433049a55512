/*
 * Checks SkipNoVariableEntities.filterResults on fixed rows. With the flag true, PROGA and BASEPGM
 * are kept while NOVARS and OTHER are dropped; with the flag false, CUSTREC is kept and EMPTY
 * dropped. When ezsource.url points to jdbc:none, every row is returned unchanged.
 */
package com.ez.report.application.ezreport.reports.impact;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class SkipNoVariableEntitiesTest {

   /**
    * Program rows hold four values, whose last one is 1 or 8; include rows hold three.
    */
   private static final String[] PROGA = {"PROGA", "1", "src/PROGA.cbl", "1"};
   private static final String[] NOVARS = {"NOVARS", "7", "src/NOVARS.cbl", "1"};
   private static final String[] BASEPGM = {"BASEPGM", "6", "src/BASEPGM.cbl", "8"};
   private static final String[] UNNAMED_TYPE_8 = {"OTHER", "99", "src/OTHER.cbl", "8"};
   private static final String[] CUSTREC = {"copy/CUSTREC.cpy", "5", "copy/CUSTREC.cpy"};
   private static final String[] EMPTY = {"copy/EMPTY.cpy", "11", "copy/EMPTY.cpy"};

   private final SkipNoVariableEntities filter = new SkipNoVariableEntities();

   @Test
   public void keepsProgramsWithVariablesAndType8ProgramsNamedAsAncestor() {
      assertArrayEquals(new String[][] {PROGA, BASEPGM}, filter.filterResults(new String[][] {PROGA, NOVARS, BASEPGM, UNNAMED_TYPE_8}, true));
   }

   @Test
   public void keepsIncludesDeclaringVariables() {
      assertArrayEquals(new String[][] {CUSTREC}, filter.filterResults(new String[][] {CUSTREC, EMPTY}, false));
   }

   @Test
   public void keepsAllRowsWhenTheRepositoryCannotBeRead() {
      String url = System.getProperty("ezsource.url");
      // Points the repository URL at jdbc:none so that the filter cannot read it.
      System.setProperty("ezsource.url", "jdbc:none");
      try {
         assertArrayEquals(new String[][] {PROGA, NOVARS}, filter.filterResults(new String[][] {PROGA, NOVARS}, true));
      } finally {
         // Restores the previous URL so later tests reach the repository again.
         System.setProperty("ezsource.url", url);
      }
   }
}
