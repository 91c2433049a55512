package com.ez.internal.id;

import java.util.Objects;

/**
 * Identifies an entity of a project by its name; a null name stands for the project itself.
 */
public final class EZEntityID {

   private final String project;
   private final String name;

   public EZEntityID(String project, String name) {
      this.project = project;
      this.name = name;
   }

   public String getProject() {
      return project;
   }

   public String getName() {
      return name;
   }

   @Override
   public boolean equals(Object obj) {
      if (!(obj instanceof EZEntityID)) {
         return false;
      }
      EZEntityID other = (EZEntityID) obj;
      return Objects.equals(project, other.project) && Objects.equals(name, other.name);
   }

   @Override
   public int hashCode() {
      return Objects.hash(project, name);
   }

   @Override
   public String toString() {
      return name != null ? name : project;
   }
}
