package com.ez.mainframe.reports.gui.internal;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Gives access to the plug-in's resources.
 */
public class Activator {

   /**
    * @param path the path of an image on the class path, e.g. "icons/chain_arrow.png"
    */
   public static ImageDescriptor getImageDescriptor(String path) {
      return ImageDescriptor.createFromURL(Activator.class.getClassLoader().getResource(path));
   }
}
