/*
 * Base for presenters. The constructor obtains the model, then the view, and subscribes to the
 * view's property changes. Subclasses run background work through runJob and report to the user
 * through the dialog helpers, which need the UI thread.
 */
package gov.pelvovio.jem.internal.presenter.classes;

import gov.pelvovio.jem.internal.model.interfaces.IModel;
import gov.pelvovio.jem.internal.presenter.interfaces.IPresenter;
import gov.pelvovio.jem.internal.view.interfaces.IView;

import java.util.concurrent.Callable;
import java.util.function.Function;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.core.runtime.jobs.IJobFunction;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

/**
 * Takes its model and view from the callables and listens to the view's property changes.
 */
public abstract class AbstractPresenter<M extends IModel, V extends IView> implements IPresenter<M, V> {

    protected final M m_Model;
    protected final V m_View;

    /**
     * Exceptions from either callable propagate and no presenter is built. The listener is added
     * only after both are obtained.
     */
    public AbstractPresenter(final Callable<M> p_ModelCallable, final Callable<V> p_ViewCallable) throws Exception {
        m_Model = p_ModelCallable.call();
        m_View = p_ViewCallable.call();
        m_View.addPropertyChangeListener(this);
    }

    protected void beginTask(final IProgressMonitor p_Monitor, final String p_Name, final int p_TotalWork) {
        p_Monitor.beginTask(p_Name, p_TotalWork);
    }

    protected void subTask(final IProgressMonitor p_Monitor, final String p_Name) {
        p_Monitor.subTask(p_Name);
    }

    /**
     * Must be called in the UI thread.
     */
    protected void showInfoDialog(final String p_Title, final String p_Message) {
        // The workbench's modal dialog shell parents the dialog, so the dialog blocks input to the
        // workbench until it is closed.
        MessageDialog.openInformation(PlatformUI.getWorkbench().getModalDialogShellProvider().getShell(), p_Title,
                p_Message);
    }

    /**
     * Must be called in the UI thread.
     */
    protected void showErrorDialog(final String p_Message) {
        MessageDialog.openError(PlatformUI.getWorkbench().getModalDialogShellProvider().getShell(), "Error",
                p_Message);
    }

    /**
     * Schedules a job that runs the function, with the listeners added.
     */
    protected void runJob(final String p_Name, final Function<IProgressMonitor, IStatus> p_Function,
            final IJobChangeListener[] p_Listeners) {
        // The cast turns the Function into the job's body. The body runs on a worker thread, so it
        // must not call the dialog helpers directly.
        Job job = Job.create(p_Name, (IJobFunction) p_Function::apply);
        // Listeners are added before schedule so that none of them misses the job's state changes.
        for (IJobChangeListener listener : p_Listeners) {
            job.addJobChangeListener(listener);
        }
        // schedule returns at once, and the job runs later.
        job.schedule();
    }
}
