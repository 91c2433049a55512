package com.ez.mainframe.model;

/**
 * The project the client is working on.
 */
public class ProjectInfo {

   private final String name;

   public ProjectInfo(String name) {
      this.name = name;
   }

   public String getName() {
      return name;
   }
}
