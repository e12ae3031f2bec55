package gov.pelvovio.jem.internal.view.interfaces;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * The converter view as its presenter sees it; the view raises its events as property changes.
 */
public interface IView {

    void addPropertyChangeListener(PropertyChangeListener p_Listener);

    boolean getIgnoreFillValue();

    int getSelectedVariableIndex();

    String getSelectedVariableText();

    /**
     * These setters change widgets, so an SWT view must run them in the UI thread.
     */
    void setExportButtonEnabled(boolean p_Enabled);

    void setInputFilename(String p_InputFile);

    void setOutputFilename(String p_OutputFile);

    void setVariableList(List<String> p_VariableList);
}
