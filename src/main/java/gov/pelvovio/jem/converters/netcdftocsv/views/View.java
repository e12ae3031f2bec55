/*
 * Builds an SWT panel for exporting one NetCDF variable to CSV and exposes it through the IView
 * getters and setters. createPartControl lays the widgets out in a two-column grid and then calls
 * addListeners, which tags each interactive widget with a ViewEvents value and routes all their
 * selections through one listener. That listener fires a property change named after the tag on
 * the inherited m_PropertyChangeSupport, and receivers read the current state back through the
 * getters. All widget fields stay null until createPartControl has run, so no getter or setter may
 * be called before it. The variable combo and the Export button start disabled; setVariableList
 * and setExportButtonEnabled turn them on.
 */
package gov.pelvovio.jem.converters.netcdftocsv.views;

import com.google.common.base.Preconditions;

import gov.pelvovio.jem.converters.netcdftocsv.events.ViewEvents;
import gov.pelvovio.jem.internal.view.classes.AbstractViewPart;
import gov.pelvovio.jem.internal.view.interfaces.IView;
import gov.pelvovio.jem.internal.view.util.classes.ViewUtil;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.wb.swt.SWTResourceManager;

@SuppressWarnings("synthetic-access")
public class View extends AbstractViewPart implements IView {
    
    /**
     * The fully qualified class name in lower case, for example
     * "gov.pelvovio.jem.converters.netcdftocsv.views.view".
     */
    public static final String ID = View.class.getName().toLowerCase();
    
    /**
     * Add listeners to GUI components.
     */
    private void addListeners() {
        // One listener serves all five widgets and tells them apart only by their data tag, so a
        // new widget needs both a setData tag and an addSelectionListener call to be reported.
        final SelectionListener selectionListener = new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent p_Event) {
                final Widget w = Widget.class.cast(p_Event.getSource());
                // The event name is the string form of the tag, and both values are null, so the
                // event carries no payload; receivers must query getters such as
                // getSelectedVariableIndex or getIgnoreFillValue for the actual state.
                m_PropertyChangeSupport.firePropertyChange(String.valueOf(w.getData()), null, null);
            }
        };
        
        // Tags are set before any selection can happen; a widget left without a tag would fire an
        // event named "null", since String.valueOf turns null into that text.
        m_InputBrowseBtn.setData(ViewEvents.INPUT_BROWSE_CLICKED);
        m_VariableCmb.setData(ViewEvents.VARIABLE_SELECTED);
        m_OutputBrowseBtn.setData(ViewEvents.OUTPUT_BROWSE_CLICKED);
        m_IgnoreFillValueChk.setData(ViewEvents.IGNORE_FILL_VALUE_CHANGED);
        m_ExportBtn.setData(ViewEvents.EXPORT_BUTTON_CLICKED);
        
        m_InputBrowseBtn.addSelectionListener(selectionListener);
        m_VariableCmb.addSelectionListener(selectionListener);
        m_OutputBrowseBtn.addSelectionListener(selectionListener);
        m_IgnoreFillValueChk.addSelectionListener(selectionListener);
        m_ExportBtn.addSelectionListener(selectionListener);
    }
    
    /**
     * Create contents of the part.
     */
    @SuppressWarnings("null")
    @Override
    public void createPartControl(final Composite p_Parent) {
        p_Parent.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
        {
            // Widgets fill the two columns left to right in creation order, so each spacer Label
            // below occupies a cell to keep text fields and their buttons on the same row.
            final GridLayout gl_p_Parent = new GridLayout(2, false);
            gl_p_Parent.horizontalSpacing = 4;
            gl_p_Parent.verticalSpacing = 4;
            p_Parent.setLayout(gl_p_Parent);
        }
        
        final Label lblExportANetcdf = new Label(p_Parent, SWT.NONE);
        // A horizontal span of 2 makes the heading take a whole row by itself.
        lblExportANetcdf.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        lblExportANetcdf.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
        lblExportANetcdf.setFont(SWTResourceManager.getFont("Segoe UI", 12, SWT.BOLD | SWT.ITALIC));
        lblExportANetcdf.setText("Export a NetCDF variable to CSV");
        
        final Label lblNetcdfFile = new Label(p_Parent, SWT.NONE);
        final GridData gd_lblNetcdfFile = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_lblNetcdfFile.verticalIndent = 10;
        lblNetcdfFile.setLayoutData(gd_lblNetcdfFile);
        lblNetcdfFile.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
        lblNetcdfFile.setFont(SWTResourceManager.getFont("Segoe UI", 11, SWT.NORMAL));
        lblNetcdfFile.setText("Input file location (NetCDF)");
        
        // spacer
        new Label(p_Parent, SWT.NONE);
        
        // Read-only, so the path shown changes only through setInputFilename.
        m_InputText = new Text(p_Parent, SWT.BORDER | SWT.READ_ONLY);
        m_InputText.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        m_InputText.setFont(SWTResourceManager.getFont("Segoe UI", 11, SWT.NORMAL));
        m_InputText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        
        m_InputBrowseBtn = new Button(p_Parent, SWT.NONE);
        m_InputBrowseBtn.setFont(SWTResourceManager.getFont("Segoe UI", 11, SWT.NORMAL));
        m_InputBrowseBtn.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        // The ampersand makes Alt+B the mnemonic; the output button uses "B&rowse..." so its
        // mnemonic is Alt+R instead and the two do not clash.
        m_InputBrowseBtn.setText("&Browse...");
        
        final Label lblVariable = new Label(p_Parent, SWT.NONE);
        lblVariable.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
        lblVariable.setFont(SWTResourceManager.getFont("Segoe UI", 11, SWT.NORMAL));
        final GridData gd_lblVariable = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_lblVariable.verticalIndent = 10;
        lblVariable.setLayoutData(gd_lblVariable);
        lblVariable.setText("Variable to export");
        
        // spacer
        new Label(p_Parent, SWT.NONE);
        
        // Disabled until setVariableList receives a non-empty list.
        m_VariableCmb = new Combo(p_Parent, SWT.READ_ONLY);
        m_VariableCmb.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
        m_VariableCmb.setFont(SWTResourceManager.getFont("Segoe UI", 11, SWT.NORMAL));
        m_VariableCmb.setEnabled(false);
        m_VariableCmb.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        
        // spacer
        new Label(p_Parent, SWT.NONE);
        
        final Label lblOutputFilecsv = new Label(p_Parent, SWT.NONE);
        lblOutputFilecsv.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
        lblOutputFilecsv.setFont(SWTResourceManager.getFont("Segoe UI", 11, SWT.NORMAL));
        final GridData gd_lblOutputFilecsv = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_lblOutputFilecsv.verticalIndent = 10;
        lblOutputFilecsv.setLayoutData(gd_lblOutputFilecsv);
        lblOutputFilecsv.setText("Output file location (CSV)");
        
        // spacer
        new Label(p_Parent, SWT.NONE);
        
        // Made non-editable after creation, so like the input box it changes only through
        // setOutputFilename.
        m_OutputText = new Text(p_Parent, SWT.BORDER);
        m_OutputText.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        m_OutputText.setEditable(false);
        m_OutputText.setFont(SWTResourceManager.getFont("Segoe UI", 12, SWT.NORMAL));
        m_OutputText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));

        m_OutputBrowseBtn = new Button(p_Parent, SWT.NONE);
        m_OutputBrowseBtn.setFont(SWTResourceManager.getFont("Segoe UI", 11, SWT.NORMAL));
        m_OutputBrowseBtn.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        m_OutputBrowseBtn.setText("B&rowse...");
        
        m_IgnoreFillValueChk = new Button(p_Parent, SWT.CHECK);
        final GridData gd_m_IgnoreFillValueChk = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_m_IgnoreFillValueChk.verticalIndent = 10;
        m_IgnoreFillValueChk.setLayoutData(gd_m_IgnoreFillValueChk);
        // Starts checked, so getIgnoreFillValue returns true until the user clears it; each toggle
        // also fires IGNORE_FILL_VALUE_CHANGED.
        m_IgnoreFillValueChk.setSelection(true);
        m_IgnoreFillValueChk.setText("Ignore cells with fill value");

        // spacer
        new Label(p_Parent, SWT.NONE);

        // spacer
        new Label(p_Parent, SWT.NONE);

        m_ExportBtn = new Button(p_Parent, SWT.NONE);
        // Stays disabled until setExportButtonEnabled(true) is called.
        m_ExportBtn.setEnabled(false);
        m_ExportBtn.setFont(SWTResourceManager.getFont("Segoe UI", 11, SWT.NORMAL));
        final GridData gd_btnExportToCsv = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
        gd_btnExportToCsv.verticalIndent = 10;
        m_ExportBtn.setLayoutData(gd_btnExportToCsv);
        m_ExportBtn.setText("&Export to CSV");
        
        // Must come last, because addListeners dereferences every widget field assigned above.
        addListeners();
    }
    
    @Override
    public boolean getIgnoreFillValue() {
        return m_IgnoreFillValueChk.getSelection();
    }

    @Override
    public int getSelectedVariableIndex() {
        // SWT returns -1 when no item is selected, for example after an empty list was passed to
        // setVariableList.
        return m_VariableCmb.getSelectionIndex();
    }
    
    @Override
    public String getSelectedVariableText() {
        // For a read-only combo this is the selected item's text, or empty text when nothing is
        // selected.
        return m_VariableCmb.getText();
    }
    
    @Override
    public void setExportButtonEnabled(final boolean p_Enabled) {
        m_ExportBtn.setEnabled(p_Enabled);
    }
    
    @Override
    public void setInputFilename(final String p_InputFile) {
        ViewUtil.setText(m_InputText, p_InputFile);
    }
    
    @Override
    public void setOutputFilename(final String p_OutputFile) {
        ViewUtil.setText(m_OutputText, p_OutputFile);
    }
    
    @Override
    public void setVariableList(final @NonNull List<String> p_VariableList) {
        // A null list fails at once with a NullPointerException carrying this message, before the
        // combo is touched.
        Preconditions.checkNotNull(p_VariableList, "Variable list is null.");
        // An empty list leaves the combo disabled, so the user cannot open an empty drop-down.
        m_VariableCmb.setEnabled(!p_VariableList.isEmpty());
        m_VariableCmb.setItems(p_VariableList.toArray(new String[] {}));
        // For ["temp", "salinity"] the combo is enabled and shows "temp" at index 0; for an empty
        // list SWT ignores the out-of-range index and the selection stays -1.
        m_VariableCmb.select(0);
    }


    /* private members */
    
    /**
     * The export button.
     */
    private Button m_ExportBtn;

    /**
     * The ignore fill value check box.
     */
    private Button m_IgnoreFillValueChk;
    
    /**
     * The input text file browse button.
     */
    private Button m_InputBrowseBtn;

    /**
     * The input text box.
     */
    private Text m_InputText;
    
    /**
     * The variable combo box.
     */
    private Combo m_VariableCmb;
    
    /**
     * The output text file browse button.
     */
    private Button m_OutputBrowseBtn;

    /**
     * The output text box.
     */
    private Text m_OutputText;

}
