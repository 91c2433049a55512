package com.ez.mainframe.reports.gui.internal;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Externalized strings of the reports plug-in, kept in messages.properties under the key
 * "simple class name.key".
 */
public class Messages {

   private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.ez.mainframe.reports.gui.internal.messages"); //$NON-NLS-1$

   public static String getString(Class<?> owner, String key) {
      return BUNDLE.getString(owner.getSimpleName() + "." + key); //$NON-NLS-1$
   }

   public static String getString(Class<?> owner, String key, String[] args) {
      return MessageFormat.format(getString(owner, key), (Object[]) args);
   }
}
