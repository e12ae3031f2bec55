package gov.pelvovio.jem.internal.view.classes;

import gov.pelvovio.jem.internal.util.RunnableChecked;
import gov.pelvovio.jem.internal.view.interfaces.IView;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.part.ViewPart;

/**
 * A view part that raises its events through {@link #m_PropertyChangeSupport}.
 */
public abstract class AbstractViewPart extends ViewPart implements IView {

    /**
     * Events carry this view part as their source.
     */
    protected final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

    @Override
    public void addPropertyChangeListener(final PropertyChangeListener p_Listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(p_Listener);
    }

    /**
     * Runs the runnable later in the UI thread; what it throws is handed to the workbench's handler.
     */
    public void runInAsyncUIThread(final RunnableChecked p_Runnable) {
        // Returns at once; the runnable runs later on the UI thread.
        Display.getDefault().asyncExec(p_Runnable);
    }

    @Override
    public void setFocus() {
        // Focuses the whole shell, not a control inside the part.
        getSite().getShell().setFocus();
    }
}
