/*
 * Tests EntryList, which indexes Entry objects two ways. The first constructor argument is an
 * internal id, and the second is a db id string shared by a group of entries. The tests cover add,
 * update and the Entry.CustomSerializer round trip.
 */
package com.ez.report.application.ezreport.reports.impact.fieldexpansion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class EntryListTest {

   @Test
   public void addKeepsOneEntryPerInternalIdGroupedByDbId() {
      EntryList list = new EntryList();
      Entry first = new Entry(1, "101");
      list.add(first);
      // Internal id 1 is already present, so this entry is dropped. That leaves no group for
      // "999", and getById returns null rather than an empty list.
      list.add(new Entry(1, "999"));
      Entry second = new Entry(2, "101");
      list.add(second);

      assertEquals(2, list.size());
      assertEquals(Arrays.asList(first, second), list.getById("101"));
      assertNull(list.getById("999"));
   }

   @Test
   public void updateReplacesAKnownEntryAndIgnoresAnUnknownOne() {
      EntryList list = new EntryList();
      list.add(new Entry(1, "101"));
      list.add(new Entry(2, "101"));
      Entry replacement = new Entry(2, "101");
      replacement.name = "WS-B";

      list.update(replacement);
      // Internal id 3 was never added, so update does nothing here and size stays 2.
      list.update(new Entry(3, "101"));

      assertSame(replacement, list.getByInternalId(2));
      // The test expects the replacement at the head of the "101" group, and that group still
      // holds 2 entries.
      assertSame(replacement, list.getById("101").get(0));
      assertEquals(2, list.size());
      assertEquals(2, list.getById("101").size());
   }

   @Test
   public void customSerializerRoundTripKeepsValuesAndNulls() throws Exception {
      Entry entry = new Entry(7, "101");
      entry.name = "WS-A";
      entry.setBackID(3);
      entry.setImpactType("MOVE");
      // The offset goes in as the string "120" and is read back as the int 120 through getIntOS.
      entry.setOffsetStart("120");
      entry.setIsLinkage(true);
      entry.varSize = 8;
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      new Entry.CustomSerializer().serialize(new DataOutputStream(bytes), entry);

      Entry read = new Entry.CustomSerializer().deserialize(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), -1);

      assertEquals(entry, read);
      assertEquals("WS-A", read.name);
      assertEquals(3, read.getBackID());
      assertEquals("MOVE", read.getImpactType());
      assertEquals(120, read.getIntOS());
      assertEquals(8, read.varSize);
      assertEquals(true, read.isLinkage());
      // Fields never set must come back as null after the round trip, not as empty strings.
      assertNull(read.getStringOffsetEnd());
      assertNull(read.programName);
      assertNull(read.info);
   }
}
