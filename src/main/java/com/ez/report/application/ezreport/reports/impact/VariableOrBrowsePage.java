package com.ez.report.application.ezreport.reports.impact;

import com.ez.mainframe.reports.gui.internal.Messages;
import com.ez.report.application.ui.wizard.PrepareReportWizard;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wizard page that chooses the impact start point (browse variables or a DB field), plus an
 * optional direction and depth. Choices are stored in the wizard under the key constants.
 */
public class VariableOrBrowsePage extends WizardPage {

   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2019.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

   private static final Logger L = LoggerFactory.getLogger(VariableOrBrowsePage.class);

   public static final String VARIABLE_NAME = "variableName"; // //$NON-NLS-1$
   
   public static final String IMPACT_DIRECTION = "impact direction"; // //$NON-NLS-1$
   // the value key for detecting an impact direction changing
   public static final String IMPACT_DIRECTION_CHANGED = "impact_direction_changed"; //$NON-NLS-1$
   
   public static final Integer FORWARD = 1;
   public static final Integer BACKWARD = 2;

   // key for getting the value for detection the depth of the impact report
   public static final String MAX_CYCLES = "max cycles";
   
   // value for the nolimit depth; min of depth is 1
   public static final int NOLIMIT_DEPTH_VALUE = 0;
   /**
    * Used only in the error message. The accepted depth range is checked as 1 to MAX_DEPTH_VALUE.
    */
   public static final int MIN_DEPTH_VALUE = 1; //readable only
   public static final int MAX_DEPTH_VALUE = 1000;
   
   // the key for getting if a field of DB is selected for starting the impact graph
   private static final String STARTED_ON_FIELD = "selectionOnDBField";

   private Button fieldChoice;

   // group for variable direction in populating impact graph
   private Group directionGroup;
   // radio button for forward impact
   private Button forward;
   // radio button for backward impact
   private Button backward;

   // group for the start point choice
   private Group varChoiceGroup;
   // button for browse
   private Button browseChoice;

   private boolean showDirectionChoice;

   // for controlling the display of depth buttons
   private boolean showDepthChoice = false;

   // group for depth choice in populating impact graph
   private Group depthChoiceGroup;
   private Button depthChoice;

   // the string for storing the default description
   private String description;

   private Text depthText;

   /**
    * Constructor
    * @param pageName
    * @param showDirectionChoice <code>true</code> if the direction choice group have to be shown; if <code>false</code> then only browse variable
    */
   public VariableOrBrowsePage(String pageName, boolean showDirectionChoice) {
      super(pageName);
      setTitle(Messages.getString(VariableOrBrowsePage.class, "page.title"));
      if (showDirectionChoice) {
         description = Messages.getString(VariableOrBrowsePage.class, "page.desc.direction"); //$NON-NLS-1$
      } else {
         description = Messages.getString(VariableOrBrowsePage.class, "page.description"); //$NON-NLS-1$
      }
      setDescription(description);
      this.showDirectionChoice = showDirectionChoice;
   }

   /**
    * Constructor
    * @param pageName
    * @param showDirectionChoice <code>true</code> if the direction choice group have to be shown; if <code>false</code> then only browse variable
    * @param showDepthChoice <code>true</code> if the depth choice group have to be shown; if <code>false</code> then not
    */
   public VariableOrBrowsePage(String pageName, boolean showDirectionChoice, boolean showDepthChoice) {
      this(pageName, showDirectionChoice);
      this.showDepthChoice = showDepthChoice;
   }

   /*
    * (non-Javadoc)
    * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
    */
   @Override
   public void createControl(Composite parent) {
      Composite page = new Composite(parent, SWT.NONE);

      GridLayout gl = new GridLayout(1, true);
      gl.marginTop = 30;
      gl.marginLeft = 20;
      gl.verticalSpacing = 20;
      page.setLayout(gl);

      // The start point group must exist before setPageComplete runs, because the override reads
      // browseChoice and fieldChoice unconditionally.
      createStartPointChoiceGroup(page);
      if (showDirectionChoice) {
         createDirectionGroup(page);
      }
      if (showDepthChoice) {
         createDepthChoiceGroup(page);
      }
      setPageComplete(false);
      setControl(page);
   }

   /**
    * create the start point choice group with two radio buttons: Browse Variables or Fields
    * @param page
    */
   private void createStartPointChoiceGroup(Composite page) {
      varChoiceGroup = new Group(page, SWT.NONE);
      varChoiceGroup.setText(Messages.getString(VariableOrBrowsePage.class, "var.grp.txt"));

      GridLayout gl = new GridLayout();
      gl.numColumns = 2;
      gl.makeColumnsEqualWidth = false;
      varChoiceGroup.setLayout(gl);

      // add radio to browse variables
      browseChoice = new Button(varChoiceGroup, SWT.RADIO);
      GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
      gd.horizontalSpan = 2;
      browseChoice.setLayoutData(gd);
      browseChoice.setText(Messages.getString(VariableOrBrowsePage.class, "browse.btn.txt")); //$NON-NLS-1$
      browseChoice.setSelection(false);
      // add radio for field
      fieldChoice = new Button(varChoiceGroup, SWT.RADIO);
      fieldChoice.setText(Messages.getString(VariableOrBrowsePage.class, "field.btn.txt"));
      fieldChoice.setSelection(false);
      gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
      gd.horizontalSpan = 2;
      fieldChoice.setLayoutData(gd);

      ChoiceSelection cs = new ChoiceSelection();
      browseChoice.addSelectionListener(cs);
      fieldChoice.addSelectionListener(cs);
   }

   /**
    * create the direction Group Composite with info for creating direction group
    * @param page : the composite where we are located.
    * (radio buttons: forward, backward)
    */
   private void createDirectionGroup(Composite page) {
      directionGroup = new Group(page, SWT.NONE);
      directionGroup.setText(Messages.getString(VariableOrBrowsePage.class, "direction.grp.txt"));

      GridLayout gl = new GridLayout();
      gl.numColumns = 1;
      directionGroup.setLayout(gl);

      GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
      directionGroup.setLayoutData(gd);

      DirectionAdapter da = new DirectionAdapter();

      // radio button forward impact
      forward = new Button(directionGroup, SWT.RADIO);
      forward.setText(Messages.getString(VariableOrBrowsePage.class, "forward.btn.txt"));
      forward.setSelection(false);
      forward.addSelectionListener(da);

      backward = new Button(directionGroup, SWT.RADIO);
      backward.setText(Messages.getString(VariableOrBrowsePage.class, "backward.btn.txt"));
      backward.setSelection(false);
      backward.addSelectionListener(da);

      // No radio is selected yet, so this stores BACKWARD as the initial direction. It must run
      // after both buttons are created.
      setDirection();
   }
   
   /**
    * create the depth choice group with a CheckBox and associated Text field 
    * @param page
    */
   private void createDepthChoiceGroup(Composite page) {
      depthChoiceGroup = new Group(page, SWT.NONE);
      depthChoiceGroup.setText(Messages.getString(VariableOrBrowsePage.class, "depth.grp.txt"));

      GridLayout gl = new GridLayout();
      gl.numColumns = 2;
      gl.makeColumnsEqualWidth = false;
      depthChoiceGroup.setLayout(gl);
      
      GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
      depthChoiceGroup.setLayoutData(gd);

      
      // CheckBox for limiting the depth of the impact
      depthChoice = new Button(depthChoiceGroup, SWT.CHECK);
      depthChoice.setText(Messages.getString(VariableOrBrowsePage.class, "depth.btn.txt")); //$NON-NLS-1$
      depthChoice.setSelection(false);
      depthChoice.addSelectionListener(new SelectionListener() {
         
         @Override  
         public void widgetSelected(SelectionEvent e) {
            boolean selected = depthChoice.getSelection();
            depthText.setEnabled(selected);            
            // The page is complete when the box is unchecked or the value is valid. The override
            // then re-checks start point and direction.
            VariableOrBrowsePage.this.setPageComplete(!selected || checkDepthValue());
            setDepth();
         }
         
         @Override
         public void widgetDefaultSelected(SelectionEvent e) {}
      });
      
      // text field for value of depth
      depthText = new Text(depthChoiceGroup, SWT.SINGLE | SWT.BORDER);
      gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
      gd.horizontalIndent = 5;
      gd.minimumWidth = 50;
      gd.widthHint = 50;
      depthText.setLayoutData(gd);
      depthText.setEnabled(false);
      depthText.addModifyListener(new ModifyListener() {
         
         @Override
         public void modifyText(ModifyEvent e) {
            //if only depth choice is selected page completion have to be changed; direction should be comleted earlier;
            if(depthChoice.getSelection()) {
               // Passing true is only a precondition. The overridden setPageComplete re-runs
               // checkDepthValue, so invalid text still leaves the page incomplete.
               setPageComplete(true);
            }
            setDepth();
         }
      });
      
      // Stores NOLIMIT_DEPTH_VALUE at creation because the box starts unchecked.
      setDepth();
   }
   
   /**
    * Inner class <code>DirectionAdapter</code> handles the selection of the radio buttons in the direction choice group 
    */
   private class DirectionAdapter extends SelectionAdapter {
      @Override
      public void widgetSelected(SelectionEvent e) {
         setDirection();
         setPageComplete(true);
      }
   }
   
   
   /* (non-Javadoc)
    * @see org.eclipse.jface.dialogs.DialogPage#setVisible(boolean)
    */
   @Override
   public void setVisible(boolean visible) {
      // Completion is recomputed each time the page is shown, since the wizard values may have
      // changed on other pages.
      super.setVisible(visible);
      
      boolean complete = checkDirection();
      if(complete) {
         complete = checkDepthValue();
         if(complete) {
            if(!browseChoice.getSelection() && !fieldChoice.getSelection()) {
               complete = false;
            }
            else {
               complete = true;
            }
         }
      }
      
      setPageComplete(complete);
   }
   
   /**
    * @return <code>true</code> if the value of text field is a valid depth 
    *    <br/> the controls are configured according with the value of text field
    */
   private boolean checkDepthValue() {
      boolean complete = true;
      if(depthChoice != null) {
         if(depthChoice.getSelection()) {
            final String depth = depthText.getText();
            try {
               // Empty or non-numeric text throws NumberFormatException and shows the range error.
               int depthInt = Integer.valueOf(depth);
               // Accepts 1 to 1000. For example, 0 and 1001 both return false.
               complete = ((depthInt > NOLIMIT_DEPTH_VALUE) && (depthInt <= MAX_DEPTH_VALUE));            
               if(complete) {
                  setMessage(description, IMessageProvider.NONE);
               }
               else {
                  setMessage(Messages.getString(VariableOrBrowsePage.class, "wrongDepth.error.message", //$NON-NLS-1$
                      new String[]{String.valueOf(MIN_DEPTH_VALUE), String.valueOf(MAX_DEPTH_VALUE)}), IMessageProvider.ERROR);
               }
            }
            catch(NumberFormatException ex) {
               L.warn("wrong value for depth", ex);
               setMessage(Messages.getString(VariableOrBrowsePage.class, "wrongDepth.error.message", //$NON-NLS-1$
                   new String[]{String.valueOf(MIN_DEPTH_VALUE), String.valueOf(MAX_DEPTH_VALUE)}), IMessageProvider.ERROR);
               complete = false;
            }
         }
         else {
            setMessage(description, IMessageProvider.NONE);
         }
      }
      return complete;
   }
   
   /**
    * @return <code>true</code> if the direction group contains a selected button; if no direction group then return <code>true</code>
    */
   private boolean checkDirection() {
      // True when no direction group was created; otherwise one of the two radios must be
      // selected.
      return ((forward == null) && (backward == null)) || (((forward != null) && forward.getSelection()) || 
            ((backward != null) && backward.getSelection()));
   }
   
   /**
    * set the variable name in the wizard status
    * @param text : the text for the variable name
    */
   private void setVariableName(String text) {
      ((PrepareReportWizard) getWizard()).set(VariableOrBrowsePage.VARIABLE_NAME, text);
   }

   /**
    * set the direction of the impact in the wizard status
    */
   private void setDirection() {
      
      // BACKWARD is stored whenever forward is not selected, including when neither radio is
      // selected.
      int direction = forward.getSelection() ? FORWARD : BACKWARD;
      ((PrepareReportWizard) getWizard()).set(VariableOrBrowsePage.IMPACT_DIRECTION, direction);
   }
   
   /**
    * set the depth of the impact in the wizard status
    */
   private void setDepth() {
      // 0 means no depth limit. It is stored when the box is unchecked or the text is not a
      // number.
      int depthInt = NOLIMIT_DEPTH_VALUE;
      
      if((depthChoice != null) && depthChoice.getSelection()) {
         final String depth = depthText.getText();
         try {
            depthInt = Integer.valueOf(depth);
         }
         catch(NumberFormatException ex) {
            L.info("wrong value for depth; default ({}) is used", NOLIMIT_DEPTH_VALUE, ex);
         }      
      }
      ((PrepareReportWizard) getWizard()).set(VariableOrBrowsePage.MAX_CYCLES, depthInt);      
   }

   @Override
   public IWizardPage getNextPage() {
      // test if the next page is the browse variables page
      if ((((PrepareReportWizard) getWizard()).getValue(VariableOrBrowsePage.VARIABLE_NAME)) != null) {
         return ((PrepareReportWizard) getWizard()).getPage("browseExcludedVariables");
      } else {
         Object startOnField = ((PrepareReportWizard) getWizard()).getValue(VariableOrBrowsePage.STARTED_ON_FIELD);
         // STARTED_ON_FIELD is stored as a Boolean by ChoiceSelection. A missing value falls
         // through to the program or include page.
         if ((startOnField != null) && ((Boolean) startOnField).booleanValue()) {
            return ((PrepareReportWizard) getWizard()).getPage("selectDBTable");
         } else {
            // next page is the select program or include page
            return ((PrepareReportWizard) getWizard()).getPage("program or include");
         }
      }
   }

   /**
    * test if the <code>Next</code> and <code>Finish</code> buttons should be activated.
    * Conditions: <br/>
    * - a start point choice is selected, the depth value is valid and a direction is selected. <br/>
    * 
    * @param complete : <code>true</code> if the first check for allowing activation is ok.
    */
   @Override
   public void setPageComplete(boolean complete) {
      // Every completion check resets the stored variable name, whatever the outcome.
      this.setVariableName(null);

      // An incoming false skips all checks. Each later check can only turn true into false.
      if (complete) {
         // test if at least one of radio buttons is selected
         complete = (browseChoice.getSelection() || fieldChoice.getSelection());
      }
      
      if(complete && (depthChoice != null)) {
         //test if the value for the depth is ok
         complete = checkDepthValue();
      }
      //check if a direction is selected
      if(complete) {
         complete = checkDirection();
      }

      super.setPageComplete(complete);
   }

   // currently does nothing
   private void refreshVariableChoiseGroup(boolean enable) {
   }

   /**
    * Inner class handling the selection of the start point radio buttons
    */
   class ChoiceSelection extends SelectionAdapter {
      /**
       * SWT sends selection events to both the deselected and the newly selected radio, so this
       * runs twice per change.
       */
      public void widgetSelected(SelectionEvent e) {
         Widget source = e.widget;
         ((PrepareReportWizard) getWizard()).set(VariableOrBrowsePage.STARTED_ON_FIELD, Boolean.valueOf(fieldChoice.getSelection()));
         if (source.equals(browseChoice)) {
            refreshVariableChoiseGroup(false);
            setPageComplete(checkDepthValue() && checkDirection());
         } else if (source.equals(fieldChoice)) {
            refreshVariableChoiseGroup(false);
            setPageComplete(checkDepthValue() && checkDirection());
         }
      }
   }
}
