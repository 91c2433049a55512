/*
 * Tests AAutoNetworkProvider.getNetworkForJob against the repository from
 * EZSourceConnectionManager.getCurrent(). Each test builds a fresh provider in connect and
 * releases the connection in release. The result is a Pair of the network name, with its
 * description in brackets, and the job number. A job outside any network gives a pair of nulls,
 * and an empty network table gives no pair at all.
 */
package com.ez.report.application.ezreport.reports.impact.fieldexpansion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.manager.EZSourceConnectionManager;
import com.ez.internal.utils.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AAutoNetworkProviderTest {

   private EZSourceConnection connection;
   private AAutoNetworkProvider provider;

   @Before
   public void connect() throws Exception {
      connection = EZSourceConnectionManager.getCurrent();
      provider = new AAutoNetworkProvider(connection);
   }

   /** The last release drops the in-memory repository, so the next test gets it anew. */
   @After
   public void release() {
      EZSourceConnectionManager.release(connection);
   }

   @Test
   public void givesTheNetworkWithItsExpandedNameAndTheJobNumber() {
      Pair<String, String> network = provider.getNetworkForJob("JOB1");
      assertEquals("NET1[Nightly Batch]", network.getFirst());
      assertEquals("0010", network.getSecond());
   }

   @Test
   public void givesNullsForAJobInNoNetwork() {
      Pair<String, String> network = provider.getNetworkForJob("JOB2");
      assertNull(network.getFirst());
      assertNull(network.getSecond());
   }

   @Test
   public void givesNoPairWithoutNetworks() {
      // The select over "old table (delete ...)" runs the delete through executeSQL and returns
      // the deleted rows. This empties AAutoNetworks before the lookup.
      connection.executeSQL("select NetworkID from old table (delete from AAutoNetworks)");
      assertNull(provider.getNetworkForJob("JOB1"));
   }

   @Test
   public void cachesByLowerCaseName() {
      provider.getNetworkForJob("JOB1");
      // The job links are deleted after the first lookup, so the answer for "job1" can only come
      // from what the "JOB1" call cached under the lower-case name.
      connection.executeSQL("select JobId from old table (delete from AAUTONetworkJobs)");
      assertEquals("NET1[Nightly Batch]", provider.getNetworkForJob("job1").getFirst());
   }
}
