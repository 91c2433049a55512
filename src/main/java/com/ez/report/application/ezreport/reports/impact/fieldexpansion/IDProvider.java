package com.ez.report.application.ezreport.reports.impact.fieldexpansion;

/**
 * Gives the entries of a field expansion their internal ids and keeps them.
 */
interface IDProvider
{
	int newID();

	void register(Entry entry);
}
