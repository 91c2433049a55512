/*
 * Mutable holder for one link in a chain: a left and a right element, each with its id, plus a
 * data direction and a call direction.
 */
package com.ez.report.application.ezreport.reports.impact.fieldexpansion;

public class ChainElem
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\ufffd\ufffd Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public String left, leftId;
	public String dataDir;
	public String callDir;
	public String right, rightId;
	
}
