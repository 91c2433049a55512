package com.ez.workspace.model;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client's workspace: it keeps one job per entity and job type.
 */
public class EZWorkspace {

   private static final EZWorkspace INSTANCE = new EZWorkspace();

   private final Map<List<Object>, AbstractAnalysisJob> jobs = new HashMap<List<Object>, AbstractAnalysisJob>();

   public static EZWorkspace getInstance() {
      return INSTANCE;
   }

   /**
    * @return the job of this type for id, created through the type's (EZEntityID) constructor the
    *         first time
    */
   public synchronized <T extends AbstractAnalysisJob> T getJob(EZEntityID id, Class<T> type) {
      List<Object> key = Arrays.asList(id, type);
      AbstractAnalysisJob job = jobs.get(key);
      if (job == null) {
         try {
            job = type.getConstructor(EZEntityID.class).newInstance(id);
         } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
         }
         jobs.put(key, job);
      }
      return type.cast(job);
   }
}
