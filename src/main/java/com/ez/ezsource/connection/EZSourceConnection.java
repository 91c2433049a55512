/*
 * Wraps one JDBC connection and runs parameterized queries, reading each result fully into memory
 * as strings. The statement and result set are closed before executeSQL returns. The connection
 * itself stays open until close is called.
 */
package com.ez.ezsource.connection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A connection to the repository database.
 */
public class EZSourceConnection {

   private final Connection connection;

   public EZSourceConnection(Connection connection) {
      this.connection = connection;
   }

   /**
    * Runs a query with its values as parameters.
    * @return the rows, every value as a string (null stays null)
    */
   public String[][] executeSQL(String sql, Object... params) {
      try (PreparedStatement statement = connection.prepareStatement(sql)) {
         for (int i = 0; i < params.length; i++) {
            // JDBC parameters are 1-based, so params[0] fills the first placeholder.
            statement.setObject(i + 1, params[i]);
         }
         List<String[]> rows = new ArrayList<String[]>();
         try (ResultSet rs = statement.executeQuery()) {
            int columns = rs.getMetaData().getColumnCount();
            while (rs.next()) {
               String[] row = new String[columns];
               for (int i = 0; i < columns; i++) {
                  row[i] = rs.getString(i + 1);
               }
               rows.add(row);
            }
         }
         // A query with no rows gives a zero-length array, never null.
         return rows.toArray(new String[0][]);
      } catch (SQLException e) {
         // The checked SQLException is rethrown unchecked, so callers need no throws clause.
         throw new EZSourceNativeException(e);
      }
   }

   public void close() throws SQLException {
      connection.close();
   }
}
