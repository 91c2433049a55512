package com.ez.report.application.ezreport.reports.calltree.ddcl;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.reports.gui.internal.Messages;
import com.ez.report.application.reports.AbstractBuilder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the call chains of the input programs, or of every program when the project is the
 * input: a row per chain, with the input and the chain joined by the separator. A chain ends
 * where no program can follow it, or before a program it already holds.
 */
public abstract class DDCLCalltreeReportBuilder extends AbstractBuilder {

  private static final String PROGRAMS = "select ProgramName from Programs where ProgramTypeID in (?, ?) order by ProgramName"; //$NON-NLS-1$
  private static final String CALLED = "select called.ProgramName from Calls inner join Programs caller on Calls.CallerID = caller.ProgramID" //$NON-NLS-1$
      + " inner join Programs called on Calls.CalledID = called.ProgramID where caller.ProgramName = ? order by called.ProgramName"; //$NON-NLS-1$
  private static final String CALLING = "select caller.ProgramName from Calls inner join Programs caller on Calls.CallerID = caller.ProgramID" //$NON-NLS-1$
      + " inner join Programs called on Calls.CalledID = called.ProgramID where called.ProgramName = ? order by caller.ProgramName"; //$NON-NLS-1$
  /** the program types: COBOL program, program recorded under its descendants */
  private static final int COBOL_PROGRAM = 1;
  private static final int ANCESTOR_PROGRAM = 8;

  protected Direction direction;
  private final String separator;

  public DDCLCalltreeReportBuilder(String separator) {
    this.separator = separator;
  }

  /**
   * @param projectInfo when not null, its name is the project the report shows
   */
  public void setEzProjectInfo(ProjectInfo projectInfo) {
    if (projectInfo != null) {
      project = projectInfo.getName();
    }
  }

  @Override
  protected List<String[]> buildRows(EZSourceConnection connection) {
    List<String> programs = new ArrayList<String>();
    if (getSelectionFlagFromInputs()) {
      for (String[] row : connection.executeSQL(PROGRAMS, COBOL_PROGRAM, ANCESTOR_PROGRAM)) {
        programs.add(row[0]);
      }
    } else {
      for (EZEntityID input : getInputs()) {
        programs.add(input.getName());
      }
    }
    List<String[]> rows = new ArrayList<String[]>();
    for (String program : programs) {
      List<String> chain = new ArrayList<String>();
      chain.add(program);
      addChains(connection, chain, rows);
    }
    return rows;
  }

  private void addChains(EZSourceConnection connection, List<String> chain, List<String[]> rows) {
    boolean last = true;
    for (String[] next : connection.executeSQL(direction == Direction.FORWARD ? CALLED : CALLING, chain.get(chain.size() - 1))) {
      if (!chain.contains(next[0])) {
        last = false;
        chain.add(next[0]);
        addChains(connection, chain, rows);
        chain.remove(chain.size() - 1);
      }
    }
    if (last) {
      rows.add(new String[] {chain.get(0), String.join(separator, chain)});
    }
  }

  @Override
  protected String[] getColumns() {
    return new String[] {"input", "chain"}; //$NON-NLS-1$ //$NON-NLS-2$
  }

  @Override
  protected InputStream getTemplate() {
    return DDCLCalltreeReportBuilder.class.getResourceAsStream("DDCLCallChains.jrxml"); //$NON-NLS-1$
  }

  @Override
  protected void putExternalizedParameters(Map params) {
    super.putExternalizedParameters(params);
    params.put("header.input", Messages.getString(getClass(), "csv.header.input")); //$NON-NLS-1$ //$NON-NLS-2$
    params.put("header.chain", Messages.getString(getClass(), direction == Direction.FORWARD ? "csv.header.called" : "csv.header.calling")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }
}
