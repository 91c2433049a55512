/*
 * Looks up which scheduler network and job number a job belongs to, by querying the AAuto network
 * tables through the shared connection. isDataAvailable runs one count query once and keeps the
 * answer, so later calls cost nothing. getNetworkForJob depends on it and returns null without
 * touching the database when the tables are empty. Results are cached per provider under the
 * lower-cased job name, so each name is queried at most once, including names with no match.
 */
package com.ez.report.application.ezreport.reports.impact.fieldexpansion;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.internal.utils.Pair;

import java.util.HashMap;
import java.util.Map;

public class AAutoNetworkProvider implements INetworkProvider
{
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\ufffd\ufffd Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private EZSourceConnection conn;
	/**
	 * Null means not yet checked; after the first isDataAvailable call it holds the cached answer.
	 */
	private Boolean hasData = null;
	
	/**
	 * The job name is appended as a quoted literal right after the trailing "=", so the query
	 * selects network name, expanded name and job number for that one job.
	 */
	private String jobNetworkPrefix = "select AAUTONetworks.NetworkName, AAUTONetworks.NetwkExpandedName, AAUTONetworkJobs.JobNumber from AAutoNetworks \n "+
										"\tinner join AAUTONetworkJobs on AAUtoNetworks.NetworkID = AAUTONetworkJobs.NetworkID\n "+
										"\tinner join AAUTOJobs on AAUTONetworkJobs.JobId = AAUTOJobs.JobID\n "+
										"where AAUTOJobs.JobName = ";
	
	// lower case jobName -> pair<network name, job number>
	private Map<String, Pair<String,String>> jobNetworkCache = new HashMap<String, Pair<String,String>>();

	public AAutoNetworkProvider(EZSourceConnection conn)
	{
		this.conn = conn;
	}
	
	@Override
	public boolean isDataAvailable()
	{
		if(hasData == null)
		{
			// Set to false before querying so that a null or empty result still marks the check as
			// done and it is not repeated.
			hasData = false;
			String data[][] = conn.executeSQL("select count(*) from AAutoNetworks");
			if(data != null && data.length > 0)
			{
				// Only the first cell of the first row is read, because count(*) yields one row
				// with one column.
				int networks = Integer.parseInt(data[0][0]);
				if(networks > 0)
				{
					hasData = true;
				}
			}
		}
		return hasData;
	}

	@Override
	public Pair<String, String> getNetworkForJob(String jobName)
	{
		String network = null;
		String expanded = null;
		String jobNo = null;
		Pair<String, String> pair = null;
		if(isDataAvailable())
		{
			// The cache key is lower-cased, so "JOBA" and "joba" share one entry, while the query
			// itself still uses the original spelling.
			String jn = jobName.toLowerCase();
			//check cache
			if(jobNetworkCache.containsKey(jn))
			{
				pair = jobNetworkCache.get(jn);
			}
			else
			{
				// quotes are doubled so the job name stays inside the SQL string literal
				String data[][] = conn.executeSQL(jobNetworkPrefix + "'" + jobName.replace("'", "''") + "'");
				// Only the first returned row is used, even when the job sits in several networks.
				if(data != null && data.length > 0)
				{
					network = data[0][0];
					expanded = data[0][1];
					jobNo = data[0][2];
				}
				if(expanded != null && !expanded.isEmpty())
				{
					// For example, network "NET1" with expanded name "Payroll" becomes
					// "NET1[Payroll]".
					network = network + "[" + expanded + "]";
				}
				// An empty job number is turned into null so callers test just one case.
				if(jobNo != null && jobNo.isEmpty())
				{
					jobNo = null;
				}
				
				// Cached even when nothing was found, so a miss yields a pair of two nulls and is
				// not queried again.
				pair = new Pair<String, String>(network, jobNo);
				jobNetworkCache.put(jn,pair);
			}
		}
		return pair;
	}

}
