/*
 * Builds a temporary file-backed MapDB store of 500000 entries, looks one up by internal id and a
 * group by dbId, then updates one entry and prints it before and after. PersistentEntryList keeps
 * two indexes in step: a hash map from internal id to entry, and a tree set of (dbId, entry)
 * tuples for lookups by dbId. add writes to both indexes, and update removes an entry from both
 * before adding it back. main runs createList first and close last, after every lookup.
 */
package com.ez.report.application.ezreport.reports.impact;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableSet;

import org.mapdb.BTreeKeySerializer;
import org.mapdb.DB;
import org.mapdb.DBMaker;
import org.mapdb.Fun;
import org.mapdb.Serializer;

public class Test {
   static class CustomSerializer implements Serializer<Entry>, Serializable {
      @Override
      public void serialize(DataOutput out, Entry value) throws IOException {
         // The int is written as UTF text, and name is not written, so a decoded entry carries the
         // default name.
         out.writeUTF(String.valueOf(value.internalID));
         out.writeUTF(value.dbId);
      }

      @Override
      public Entry deserialize(DataInput in, int available) throws IOException {
         // Reads the fields back in the order serialize wrote them.
         return new Entry(Integer.valueOf(in.readUTF()), in.readUTF());
      }

      public int fixedSize() {
         // -1 marks the encoded size as variable.
         return -1;
      }
   }

   static class Entry implements Serializable, Comparable<Entry> {
      String dbId;
      int internalID;
      String name = "nume";

      public Entry(int internalId, String dbId) {
         this.internalID = internalId;
         this.dbId = dbId;
      }

      @Override
      public String toString() {
         return "Entry [dbId=" + dbId + ", internalID=" + internalID + ", name=" + name + "]";
      }

      @Override
      public int compareTo(Entry o) {
         // Orders by internalID alone, and a null argument yields 0; tuples sharing a dbId are
         // ordered by this comparison in the tree set.
         int res = 0;
         if (o instanceof Entry) {
            res = (this.internalID == o.internalID? 0 : this.internalID > o.internalID? 1 : -1);
         }
         return res;
      }
   }

   static class PersistentEntryList implements Iterable<Entry> {
      private Map<Integer, Entry> byInternalIds;
      NavigableSet<Fun.Tuple2<String, Entry>> byId;
      Iterator<Entry> it = null;
      DB db = null;

      PersistentEntryList() {
         // The store lives in a temporary file and is closed when the JVM shuts down if close was
         // not called.
         db = DBMaker.newTempFileDB().closeOnJvmShutdown().make();
         Serializer<Entry> sr = new CustomSerializer();

         byInternalIds = db.getHashMap("byInternalIds");
         byId = db.createTreeSet("byId").serializer(BTreeKeySerializer.TUPLE2).make();
      }

      public void add(Entry e) {
         Map<Integer, Entry> byInternalIds = getbyInternalIds();
         // A duplicate internal id is ignored, so the first entry added with that id is kept.
         if (!byInternalIds.containsKey(e.internalID)) {
            byId.add(Fun.t2(e.dbId, e));
            byInternalIds.put(e.internalID, e);
         }
      }

      public boolean isEmpty() {
         Map<Integer, Entry> byInternalIds = getbyInternalIds();
         return byInternalIds.isEmpty();
      }

      public void clear() {

      }

      public int size() {
         Map<Integer, Entry> byInternalIds = getbyInternalIds();
         return byInternalIds.size();
      }

      public Iterable<Entry> getById(String id) {
         // Yields the entry of each tuple whose first element equals id.
         return Fun.filter(byId, id);
      }

      public Entry getByInternalId(int id) {
         Map<Integer, Entry> byInternalIds = getbyInternalIds();
         return byInternalIds.get(id);
      }

      @Override
      public Iterator<Entry> iterator() {
         Map<Integer, Entry> byInternalIds = getbyInternalIds();
         // A new iterator on every call, so each loop starts from the first entry.
         it = byInternalIds.values().iterator();
         return it;
      }

      private NavigableSet<Fun.Tuple2<String, String>> getbyId() {
         return db.getTreeSet("byId");
      }

      private Map<Integer, Entry> getbyInternalIds() {
         return byInternalIds;
      }

      public void update(Entry entry) {
         Map<Integer, Entry> byInternalIds = getbyInternalIds();
         // The hash map entry must go first, because add below only inserts when the internal id
         // is absent.
         Entry removed = byInternalIds.remove(entry.internalID);
         System.out.println("*** removed from byInternalIds=" + removed);
         String filter = "bb" + entry.internalID + "-nume";
         Iterable<Entry> it = getById(entry.dbId);
         if (it != null) {
            for (Entry ent: it) {
               if (ent.equals(entry)) {
                  System.out.println("*** found it: " + entry);
               }
            }
         }
         // The tuple is matched by dbId and then by internalID through compareTo, so a changed
         // name does not stop the removal.
         boolean rem = byId.remove(Fun.t2(entry.dbId, entry));
         System.out.println("*** removed from byId=" + rem);
         // Both indexes now lack this entry, so add re-inserts it into each of them.
         add(entry);
      }

      public void close() {
         db.close();
      }

   }

   public static void main(String[] args) {
      PersistentEntryList lst = createList();

      int idx = 300000;
      System.out.println("entry with id=" + idx + ": " + lst.getByInternalId(idx));

      String dbID = "20000";
      printEntriesWithId(lst, dbID);

      // With the numbering from createList, 99994 falls in 99991..99995 and so has dbId "20000".
      idx = 99994;
      Entry ent = lst.getByInternalId(idx);
      System.out.println("before update: " + ent);
      printEntriesWithId(lst, ent.dbId);

      ent.name = "nume modificat";
      lst.update(ent);
      ent = lst.getByInternalId(idx);
      System.out.println("after update: " + ent);
      printEntriesWithId(lst, ent.dbId);

      lst.close();
   }

   private static void printEntriesWithId(PersistentEntryList lst, String dbID) {
      System.out.println("entries with dbID=" + dbID);
      Iterable<Entry> it = lst.getById(dbID);
      for (Entry entry : it) {
         System.out.println(entry);
      }
      System.out.println("-----------------");
   }

   private static PersistentEntryList createList() {
      PersistentEntryList lst = new PersistentEntryList();
      int dbID = 1;
      String id = null;
      // dbId "1" gets only entry 0; after that each dbId k gets internal ids 5k-9 to 5k-5. For
      // example, "2" gets 1 to 5 and "3" gets 6 to 10, because dbID is raised after i values 0, 5,
      // 10 and so on.
      for (int i = 0; i < 500000; i++) {
         id = String.valueOf(dbID);
         lst.add(new Entry(i, id));
         if (i % 5 == 0) {
            dbID++;
         }
         if (i % 10000 == 0) {
            System.out.println("i=" + i);
         }
      }
      return lst;
   }

   static int id = 0;

   static int getNewID() {
      // Post-increment, so the first call returns 0 and the next returns 1.
      return id++;
   }

}
