package com.ez.ezsource.connection;

/**
 * An error of the repository database while a statement runs.
 */
public class EZSourceNativeException extends RuntimeException {

   private static final long serialVersionUID = 1L;

   public EZSourceNativeException(Throwable cause) {
      super(cause);
   }
}
