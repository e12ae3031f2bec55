/*
 * Startup manager for the converter window. It sizes the first window at 800 by 450, places it on
 * the monitor index stored in PrefInternal.MONITOR when that index exists, and builds the title
 * from the product version. It also creates one Presenter, whose model and view are supplied as
 * Callables. While the window is being configured it copies values into the platform preference
 * store, and after startup it removes the p2 install entries from the Help menu.
 */
package gov.pelvovio.jem.converters.netcdftocsv.managers;

import com.google.common.collect.Lists;
import com.google.common.collect.Range;

import gov.pelvovio.jem.converters.netcdftocsv.app.Application;
import gov.pelvovio.jem.converters.netcdftocsv.models.Nc2CsvModel;
import gov.pelvovio.jem.converters.netcdftocsv.presenters.Presenter;
import gov.pelvovio.jem.converters.netcdftocsv.views.View;
import gov.pelvovio.jem.internal.manager.AbstractStartupManager;
import gov.pelvovio.jem.internal.model.interfaces.IModel;
import gov.pelvovio.jem.internal.presenter.interfaces.IPresenter;
import gov.pelvovio.jem.internal.view.interfaces.IView;

import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.Callable;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

public class StartupManager extends AbstractStartupManager<IModel, IView> {

    /*
     * Returns the preferred monitor based on the stored monitor preference
     * 
     * @return Optional monitor
     */
    private static Optional<Monitor> getPreferredMonitor() {
        Integer monitorIndex = PrefInternal.MONITOR.getInteger();
        Monitor[] monitors = Display.getDefault().getMonitors();

        // Return the monitor at the specified index if it is valid
        Range<Integer> monitorRange = Range.closedOpen(0, monitors.length);
        // Out-of-range indices, such as the default -1 or 2 when only two monitors exist, give an
        // empty Optional.
        if (monitorRange.contains(monitorIndex)) {
            return Optional.of(monitors[monitorIndex]);
        }

        // Didn't match
        return Optional.empty();
    }

    /**
     * 
     * @see gov.pelvovio.jem.internal.manager.AbstractStartupManager#getInitialSize()
     */
    @Override
    protected Point getInitialSize() {
        return new Point(800, 450);
    }

    /**
     * 
     * @see gov.pelvovio.jem.internal.manager.AbstractStartupManager#getMonitor()
     */
    @Override
    protected Monitor getMonitor() {
        // Falls back to the superclass's monitor when the stored index names no current monitor.
        return getPreferredMonitor().orElse(super.getMonitor());
    }

    @Override
    public String getWindowTitle() {
        String baseTitle = "NetCDF to CSV Converter";
        // Drops the last dotted part: "1.2.3" gives "NetCDF to CSV Converter v1.2", while a
        // version with no dot, including the empty string, gives a title ending in "v".
        return String.format("%s v%s", baseTitle,
                Application.getProductVersion().substring(0, Math.max(Application.getProductVersion().lastIndexOf("."), 0)));
    }

    /**
     * 
     * @see gov.pelvovio.jem.internal.manager.AbstractStartupManager#initPresenters()
     */
    @Override
    protected Collection<? extends IPresenter<? extends IModel, ? extends IView>> initPresenters() throws Exception {
        Collection<IPresenter<? extends IModel, ? extends IView>> list = Lists.newArrayList();

        // Model-View-Presenter
        Presenter presenter = new Presenter(
                new Callable<Nc2CsvModel>() {
                    @Override
                    public Nc2CsvModel call() throws Exception {
                        return new Nc2CsvModel();
                    }
                },
                new Callable<View>() {
                    @Override
                    public View call() throws Exception {
                        // Needs m_WorkbenchWindow to have an active page; it opens the view with
                        // ID View.ID and casts the result to View.
                        return (View) m_WorkbenchWindow.getActivePage().showView(View.ID);
                    }
                });
        list.add(presenter);

        return list;
    }

    /**
     * 
     * @see gov.pelvovio.jem.internal.manager.AbstractStartupManager#initWorkbenchWindowConfigurer()
     */
    @Override
    protected void initWorkbenchWindowConfigurer() {
        super.initWorkbenchWindowConfigurer();

        // Copy the memory monitor application preference into the platform
        // preference store
        PlatformUI.getPreferenceStore().setValue("SHOW_MEMORY_MONITOR", AppPreferences.SHOW_MEMORY_MONITOR.getBoolean());

        final String RUN_IN_BACKGROUND = "RUN_IN_BACKGROUND";

        // Turn off running jobs in the background
        PlatformUI.getPreferenceStore().setValue(RUN_IN_BACKGROUND, false);
    }

    /**
     * 
     * @see gov.pelvovio.jem.internal.manager.AbstractStartupManager#postStartup()
     */
    @Override
    public void postStartup() {
        super.postStartup();
        // Remove plug-ins and updates menu items
        IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        // The menu manager is reached through the internal WorkbenchWindow class; each check skips
        // the removal when the window, menu bar or Help menu is missing.
        if (activeWindow instanceof WorkbenchWindow) {
            MenuManager menuManager = ((WorkbenchWindow) activeWindow).getMenuManager();
            if (menuManager != null) {
                IMenuManager helpMenuManager = menuManager.findMenuUsingPath("help");
                if (helpMenuManager != null) {
                    // Removing an ID that is not in the menu changes nothing, so both calls still
                    // succeed when these entries are absent.
                    helpMenuManager.remove("org.eclipse.equinox.p2.ui.sdk.install");
                    helpMenuManager.remove("org.eclipse.equinox.p2.ui.sdk.installationDetails");
                }
            }
        }
    }
}
