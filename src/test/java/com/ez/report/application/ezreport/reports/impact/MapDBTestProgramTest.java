/*
 * Runs the main method of Test in this package with System.out captured, then checks the printed
 * lines: a lookup by id, the entries for one dbId, and an entry's name shown before and after an
 * update. The previous stream is restored in finally, even if main throws.
 */
package com.ez.report.application.ezreport.reports.impact;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class MapDBTestProgramTest {

   /**
    * Test in this package is a class of its own, so the JUnit annotation is written fully
    * qualified.
    */
   @org.junit.Test
   public void mainStoresEntriesAndUpdatesOneInBothIndexes() {
      PrintStream out = System.out;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      System.setOut(new PrintStream(printed));
      try {
         Test.main(new String[0]);
      } finally {
         System.setOut(out);
      }

      String text = printed.toString();
      assertTrue(text.contains("entry with id=300000: Entry [dbId=60001, internalID=300000, name=nume]"));
      // The expected text uses "\n" between entries, so the match depends on main printing that
      // separator.
      assertTrue(text.contains("entries with dbID=20000\nEntry [dbId=20000, internalID=99991, name=nume]\n"));
      assertTrue(text.contains("before update: Entry [dbId=20000, internalID=99994, name=nume]"));
      assertTrue(text.contains("*** removed from byId=true"));
      assertTrue(text.contains("after update: Entry [dbId=20000, internalID=99994, name=nume modificat]"));
      assertTrue(text.contains("Entry [dbId=20000, internalID=99994, name=nume modificat]\nEntry [dbId=20000, internalID=99995, name=nume]\n"));
   }
}
