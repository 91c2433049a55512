package com.ez.report.application.ezreport.reports.impact.fieldexpansion;

import com.ez.internal.utils.Pair;

/**
 * Tells which scheduler network a JCL job runs in.
 */
public interface INetworkProvider
{
	boolean isDataAvailable();

	/**
	 * @return the network's name and the job's number in it (both null when the job is in no
	 *         network), or null when there are no networks
	 */
	Pair<String, String> getNetworkForJob(String jobName);
}
