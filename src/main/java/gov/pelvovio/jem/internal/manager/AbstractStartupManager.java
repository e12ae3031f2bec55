package gov.pelvovio.jem.internal.manager;

import gov.pelvovio.jem.internal.model.interfaces.IModel;
import gov.pelvovio.jem.internal.presenter.interfaces.IPresenter;
import gov.pelvovio.jem.internal.view.interfaces.IView;

import java.util.Collection;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;

/**
 * Sets up the workbench window before it opens and creates the presenters once it is open.
 */
public abstract class AbstractStartupManager<M extends IModel, V extends IView> implements IManager {

    /**
     * Set in postStartup; null before the window opens.
     */
    protected IWorkbenchWindow m_WorkbenchWindow;
    /**
     * Set through setWorkbenchWindowConfigurer, which must come before postStartup.
     */
    protected IWorkbenchWindowConfigurer m_WorkbenchWindowConfigurer;

    protected abstract Point getInitialSize();

    /**
     * @return the monitor the window opens on; the primary monitor unless overridden
     */
    protected Monitor getMonitor() {
        return Display.getDefault().getPrimaryMonitor();
    }

    public abstract String getWindowTitle();

    protected abstract Collection<? extends IPresenter<? extends M, ? extends V>> initPresenters() throws Exception;

    protected void initWorkbenchWindowConfigurer() {
        m_WorkbenchWindowConfigurer.setInitialSize(getInitialSize());
        m_WorkbenchWindowConfigurer.setTitle(getWindowTitle());
    }

    /**
     * Centres the opened window on {@link #getMonitor()} and creates the presenters.
     */
    public void postStartup() {
        m_WorkbenchWindow = m_WorkbenchWindowConfigurer.getWindow();
        Shell shell = m_WorkbenchWindow.getShell();
        Rectangle area = getMonitor().getClientArea();
        Point size = shell.getSize();
        // Centres within the client area: a 1000-wide area at x 0 and an 800-wide shell give x
        // 100. A shell larger than the area gets an offset before the area's edge.
        shell.setLocation(area.x + (area.width - size.x) / 2, area.y + (area.height - size.y) / 2);
        try {
            // The presenters stay reachable through the listeners they register on their views.
            initPresenters();
        } catch (Exception e) {
            // Logged, not rethrown, so the window stays open without presenters.
            Logger.getLogger(AbstractStartupManager.class).error("Unable to create the presenters.", e);
        }
    }

    public void setWorkbenchWindowConfigurer(final IWorkbenchWindowConfigurer p_Configurer) {
        m_WorkbenchWindowConfigurer = p_Configurer;
        // Size and title are applied as soon as the configurer is set, before the window opens.
        initWorkbenchWindowConfigurer();
    }
}
