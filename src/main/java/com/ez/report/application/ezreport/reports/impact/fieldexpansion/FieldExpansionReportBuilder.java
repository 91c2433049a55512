/*
 * Walks the DataFlows table breadth-first from the variable the wizard stored under
 * START_VARIABLE, producing one report row per variable reached. Each variable becomes an Entry
 * kept in entries, with an internal id from newID. Its back id and a ChainElem record how it was
 * reached, so getChain can rebuild the path back to the start. The rows are sorted, and JCL job
 * variables get their scheduler network.
 */
package com.ez.report.application.ezreport.reports.impact.fieldexpansion;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.internal.utils.CSVWriter;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.reports.gui.internal.Messages;
import com.ez.report.application.ezreport.reports.impact.ImpactReportWizard;
import com.ez.report.application.ezreport.reports.impact.VariableOrBrowsePage;
import com.ez.report.application.model.AbstractReport;
import com.ez.report.application.reports.AbstractBuilder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expands the chosen variable or DB column: every variable reached through DataFlows, in either
 * direction, level by level up to MAX_CYCLES levels (NOLIMIT_DEPTH_VALUE: no limit). A variable
 * already reached is not expanded again.
 */
public class FieldExpansionReportBuilder extends AbstractBuilder implements IDProvider
{
	/** the program type of JCL jobs */
	static final String JCL_JOB = "11";

	/**
	 * newEntry reads only the first row, so an unknown variable id gives an empty array and an
	 * index error.
	 */
	private static final String VARIABLE = "select v.VariableName, v.VarSize, p.ProgramName, p.ProgramTypeID"
			+ " from Variables v inner join Programs p on v.ProgIDReference = p.ProgramID where v.VariableID = ?";
	/**
	 * Covers both directions in one query: outgoing flows are tagged " -> " and incoming ones " <-
	 * ", and column 0 is always the other end's id. The id is bound twice.
	 */
	private static final String FLOWS = "select ToVarID, ImpactType, ' -> ' from DataFlows where FromVarID = ?"
			+ " union all select FromVarID, ImpactType, ' <- ' from DataFlows where ToVarID = ?";
	private static final String[] COLUMNS = {"variable", "program", "size", "impactType", "chain", "network"};

	private final EntryList entries = new EntryList();
	/** internal id -> the step by which the entry was reached */
	private final Map<Integer, ChainElem> steps = new HashMap<Integer, ChainElem>();
	/**
	 * newID hands out 0, 1, 2 and so on, in creation order.
	 */
	private int lastID = 0;

	@Override
	public int newID()
	{
		return lastID++;
	}

	@Override
	public void register(Entry entry)
	{
		entries.add(entry);
	}

	@Override
	protected List<String[]> buildRows(EZSourceConnection connection)
	{
		// The start is the wizard's row [id, name, size, path or table, Field, Filler], and only
		// its id is used.
		String[] start = (String[])params.get(ImpactReportWizard.START_VARIABLE);
		// The value is unboxed, so MAX_CYCLES must be present in params.
		int maxCycles = (Integer)params.get(VariableOrBrowsePage.MAX_CYCLES);
		List<Entry> level = new ArrayList<Entry>();
		level.add(newEntry(connection, start[0], null, null));
		// Each pass expands one level. With maxCycles 2, only variables at most two flows from the
		// start are reached; with 0, only the start itself.
		for(int depth = 0; !level.isEmpty() && ((maxCycles == VariableOrBrowsePage.NOLIMIT_DEPTH_VALUE) || (depth < maxCycles)); depth++)
		{
			List<Entry> next = new ArrayList<Entry>();
			for(Entry from : level)
			{
				for(String[] flow : connection.executeSQL(FLOWS, from.dbId, from.dbId))
				{
					// Only variables not yet in entries are added, so a variable reached twice
					// keeps its first path.
					if(entries.getById(flow[0]) == null)
					{
						next.add(newEntry(connection, flow[0], from, flow));
					}
				}
			}
			level = next;
		}

		INetworkProvider networks = new AAutoNetworkProvider(connection);
		List<Entry> found = entries.getList();
		// Entry's natural order decides the row order of the report.
		Collections.sort(found);
		List<String[]> rows = new ArrayList<String[]>();
		for(Entry entry : found)
		{
			// Values follow the order of COLUMNS.
			rows.add(new String[] {entry.name, entry.programName, String.valueOf(entry.varSize), entry.getImpactType(), getChain(entry),
					getNetwork(networks, entry)});
		}
		return rows;
	}

	/**
	 * @param from the entry it is reached from, null for the start
	 * @param flow the data flow [variable id, impact type, direction] it is reached by
	 */
	private Entry newEntry(EZSourceConnection connection, String variableID, Entry from, String[] flow)
	{
		Entry entry = Entry.instantiate(this, variableID);
		String[] variable = connection.executeSQL(VARIABLE, variableID)[0];
		entry.name = variable[0];
		entry.varSize = Integer.parseInt(variable[1]);
		entry.programName = variable[2];
		entry.programType = variable[3];
		// The start has no predecessor, so it gets no back id, impact type or step.
		if(from != null)
		{
			entry.setBackID(from.internalID);
			entry.setImpactType(flow[1]);
			ChainElem step = new ChainElem();
			// A step stores only the predecessor's label and the arrow; getChain adds the entry's
			// own label.
			step.left = getLabel(from);
			step.dataDir = flow[2];
			steps.put(entry.internalID, step);
		}
		Entry.register(this, entry);
		return entry;
	}

	private static String getLabel(Entry entry)
	{
		return entry.programName + "." + entry.name;
	}

	/**
	 * @return the chain from the start to the entry, e.g. "PROGA.WS-A -> PROGB.LK-A"
	 */
	private String getChain(Entry entry)
	{
		String chain = getLabel(entry);
		// Prepends each step while walking back ids. For example, B reached from A by " -> " and C
		// reached from B by " <- " gives "A -> B <- C" for C.
		for(Entry e = entry; e.getBackID() != -1; e = entries.getByInternalId(e.getBackID()))
		{
			ChainElem step = steps.get(e.internalID);
			chain = step.left + step.dataDir + chain;
		}
		return chain;
	}

	private static String getNetwork(INetworkProvider networks, Entry entry)
	{
		// JCL_JOB is compared with the raw type text. A null Pair (no networks) and a job in no
		// network both leave the cell null.
		if(JCL_JOB.equals(entry.programType))
		{
			Pair<String, String> network = networks.getNetworkForJob(entry.programName);
			if(network != null)
			{
				return network.getFirst();
			}
		}
		return null;
	}

	@Override
	protected String[] getColumns()
	{
		return COLUMNS;
	}

	@Override
	protected InputStream getTemplate()
	{
		return FieldExpansionReportBuilder.class.getResourceAsStream("FieldExpansion.jrxml");
	}

	@Override
	protected AbstractReport instantiateReportModel(String project, boolean selectionFlagFromInputs)
	{
		// The model supplies only the title; the project and the selection flag are ignored.
		return new AbstractReport()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public String getTitle()
			{
				return "FieldExpansion";
			}
		};
	}

	private String[] getHeaders()
	{
		String[] headers = new String[COLUMNS.length];
		for(int i = 0; i < COLUMNS.length; i++)
		{
			// Header texts come from the messages keyed csv.header.<column>, in COLUMNS order.
			headers[i] = Messages.getString(FieldExpansionReportBuilder.class, "csv.header." + COLUMNS[i]);
		}
		return headers;
	}

	@Override
	public void writeCSVHeader(CSVWriter csv)
	{
		// The CSV gets the report title first, then one row of column headers.
		super.writeCSVHeader(csv, Messages.getString(FieldExpansionReportBuilder.class, "report.title"));
		csv.write(getHeaders());
	}

	@Override
	protected void putExternalizedParameters(Map params)
	{
		super.putExternalizedParameters(params);
		params.put("report.title", Messages.getString(FieldExpansionReportBuilder.class, "report.title"));
		String[] headers = getHeaders();
		for(int i = 0; i < COLUMNS.length; i++)
		{
			// The template receives the same headers, under the keys header.<column>.
			params.put("header." + COLUMNS[i], headers[i]);
		}
	}
}
