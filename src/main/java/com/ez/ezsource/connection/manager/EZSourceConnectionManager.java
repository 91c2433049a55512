package com.ez.ezsource.connection.manager;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.ezsource.connection.EZSourceNativeException;

import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Hands out one shared connection to the repository database, whose JDBC URL is the system
 * property "ezsource.url". The connection is opened by the first getCurrent and closed by the
 * release that matches the last one.
 */
public class EZSourceConnectionManager {

   private static EZSourceConnection current;
   private static int users;

   public static synchronized EZSourceConnection getCurrent() throws EZSourceConnectionException {
      if (current == null) {
         try {
            current = new EZSourceConnection(DriverManager.getConnection(System.getProperty("ezsource.url"))); //$NON-NLS-1$
         } catch (SQLException e) {
            throw new EZSourceConnectionException(e);
         }
      }
      users++;
      return current;
   }

   public static synchronized void release(EZSourceConnection connection) {
      if ((connection == current) && (--users == 0)) {
         current = null;
         try {
            connection.close();
         } catch (SQLException e) {
            throw new EZSourceNativeException(e);
         }
      }
   }
}
