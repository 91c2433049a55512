package com.ez.ezsource.connection;

/**
 * No connection to the repository database could be opened.
 */
public class EZSourceConnectionException extends Exception {

   private static final long serialVersionUID = 1L;

   public EZSourceConnectionException(Throwable cause) {
      super(cause);
   }
}
