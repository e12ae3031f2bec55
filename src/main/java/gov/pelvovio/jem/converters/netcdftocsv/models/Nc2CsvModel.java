/*
 * Holds the settings for converting a netCDF file to CSV: input and output file names, the data
 * variables found, which one is selected, and whether fill values are ignored. Setters store
 * values as given, and the variable list is copied both in and out. The selected index is checked
 * against the current list when it is set, when the selected name is read, and during validation.
 * Clearing the input also empties the variables and drops the selection. validateModel throws
 * unless both files are named, a variable is selected, and the two names differ.
 */
package gov.pelvovio.jem.converters.netcdftocsv.models;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import gov.pelvovio.jem.internal.model.classes.AbstractModel;
import gov.pelvovio.jem.internal.model.interfaces.IModel;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Implements logic for holding parameters for the netcdf to csv conversion.
 */
public class Nc2CsvModel extends AbstractModel implements IModel {

    /**
     * Final, so clear and addAll always refill the same list object.
     */
    private final List<String> m_DataVars;
    private boolean m_IgnoreFillValue;
    private String m_InputFile;
    private String m_OutputFile;
    /**
     * -1 means no selection, so reading the name or validating fails until an index within the
     * current list is set.
     */
    private int m_SelectedVarIndex;

    public Nc2CsvModel() {
        super();
        m_DataVars = Lists.newArrayList();
        m_IgnoreFillValue = true;
        m_SelectedVarIndex = -1;
    }

    public void clearInputSelections() {
        m_InputFile = null;
        m_DataVars.clear();
        m_SelectedVarIndex = -1;
    }

    public void clearOutputSelections() {
        m_OutputFile = null;
    }

    public boolean getIgnoreFillValue() {
        return m_IgnoreFillValue;
    }

    public @NonNull String getInputFilename() {
        return Strings.nullToEmpty( m_InputFile );
    }

    public @NonNull String getOutputFilename() {
        return Strings.nullToEmpty( m_OutputFile );
    }

    /**
     * Throws IndexOutOfBoundsException rather than returning null: with index -1 and three
     * variables, checkElementIndex rejects -1.
     */
    public @Nullable String getSelectedVariableName() {
        Preconditions.checkNotNull( m_DataVars, "Variable list is invalid." );
        Preconditions.checkElementIndex( m_SelectedVarIndex, m_DataVars.size(), "Selected variable index out of range." );
        return m_DataVars.get( m_SelectedVarIndex );
    }

    public List<String> getVariableList() {
        // Callers get a copy and cannot change the model's list.
        return ImmutableList.copyOf( m_DataVars );
    }

    public void setIgnoreFillValue( boolean p_IgnoreFillValue ) {
        m_IgnoreFillValue = p_IgnoreFillValue;
    }

    public void setInputFilename( @Nullable String p_InputFile ) {
        m_InputFile = p_InputFile;
    }

    public void setOutputFilename( @Nullable String p_OutputFile ) {
        m_OutputFile = p_OutputFile;
    }

    public void setSelectedVariableIndex( int p_Index ) {
        Preconditions.checkNotNull( m_DataVars, "Selected variable index out of range." );
        Preconditions.checkElementIndex( p_Index, m_DataVars.size(), "Selected variable index out of range." );
        m_SelectedVarIndex = p_Index;
    }

    /**
     * Leaves the selected index unchanged, so an index of 4 kept after loading a list of 3 names
     * fails on the next read or validation.
     */
    public void setVariableList( List<String> p_DataVars ) {
        Preconditions.checkNotNull( p_DataVars, "Variable list is invalid." );
        m_DataVars.clear();
        m_DataVars.addAll( p_DataVars );
    }

    public void validateModel() throws Exception {
        // An empty name counts as missing, the same as null.
        Preconditions.checkState( !Strings.isNullOrEmpty( m_InputFile ), "Input file is missing." );
        Preconditions.checkNotNull( m_DataVars, "No data variables have been detected." );
        Preconditions.checkElementIndex( m_SelectedVarIndex, m_DataVars.size(), "Selected variable index out of range." );
        Preconditions.checkState( !Strings.isNullOrEmpty( m_OutputFile ), "Output file is missing." );
        // Compares the stored strings exactly, case included.
        Preconditions.checkState( !Objects.equal( m_InputFile, m_OutputFile ), "Input file and output file cannot be identical." );
    }
}
