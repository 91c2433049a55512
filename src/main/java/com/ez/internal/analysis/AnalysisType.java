package com.ez.internal.analysis;

/**
 * The kinds of analysis the reports plug-in runs.
 */
public enum AnalysisType {
   EZSOURCE_DDCLForwardChainsReport_ANALYSIS,
   EZSOURCE_DDCLBackwardChainsReport_ANALYSIS,
   EZSOURCE_EZREPORT_FIELDEXPANSION_ANALYSIS
}
