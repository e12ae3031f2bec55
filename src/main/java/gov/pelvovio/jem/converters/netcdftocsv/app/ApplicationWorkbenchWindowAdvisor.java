/*
 * Window advisor that gets the StartupManager from the manager handler factory before the window
 * opens and gives it this window's configurer. After the window opens, it calls the manager's
 * postStartup. Action bars come from ApplicationActionBarAdvisor.
 */
package gov.pelvovio.jem.converters.netcdftocsv.app;

import gov.pelvovio.jem.converters.netcdftocsv.managers.StartupHandler;
import gov.pelvovio.jem.converters.netcdftocsv.managers.StartupManager;
import gov.pelvovio.jem.internal.manager.ManagerHandlerFactory;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

    protected StartupManager m_Manager;

    public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer windowConfigurer) {
        super(windowConfigurer);
    }

    @Override
    public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
        return new ApplicationActionBarAdvisor(configurer);
    }

    @Override
    public void postWindowOpen() {
        // Depends on preWindowOpen having stored m_Manager; if creating it failed there, the field
        // is still null here.
        m_Manager.postStartup();
    }

    @Override
    public void preWindowOpen() {
        try {
            // Reflective failures are logged and not rethrown, so the window opens anyway, without
            // a manager.
            m_Manager = ManagerHandlerFactory.create(StartupHandler.class, StartupManager.class).createHandler().getManager();
            m_Manager.setWorkbenchWindowConfigurer(getWindowConfigurer());
        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
            Logger.getLogger(ApplicationWorkbenchWindowAdvisor.class).error(e);
        }
    }

}
