package com.ez.internal.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

/**
 * Writes rows of quoted CSV values.
 */
public class CSVWriter implements Closeable {

   private final Writer out;

   public CSVWriter(Writer out) {
      this.out = out;
   }

   /**
    * Writes one row; each value is quoted, its quotes doubled, and a null value is written empty.
    */
   public void write(String[] row) {
      StringBuilder line = new StringBuilder();
      for (int i = 0; i < row.length; i++) {
         if (i > 0) {
            line.append(',');
         }
         line.append('"').append(row[i] == null ? "" : row[i].replace("\"", "\"\"")).append('"');
      }
      try {
         out.write(line.append(System.lineSeparator()).toString());
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
   }

   @Override
   public void close() throws IOException {
      out.close();
   }
}
