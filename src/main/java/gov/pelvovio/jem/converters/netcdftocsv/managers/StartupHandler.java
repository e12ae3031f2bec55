/*
 * Keeps the one StartupManager in a static field, so every handler instance returns the same
 * manager, and the first non-null manager set stays in place.
 */
package gov.pelvovio.jem.converters.netcdftocsv.managers;

import gov.pelvovio.jem.internal.manager.ManagerHandler;

public class StartupHandler implements ManagerHandler<StartupManager> {

    private static StartupManager s_Manager = null;

    /**
     * @see gov.pelvovio.jem.internal.manager.ManagerHandler#getManager()
     */
    @Override
    public StartupManager getManager() {
        return s_Manager;
    }

    /**
     * @see gov.pelvovio.jem.internal.manager.ManagerHandler#setManager(gov.pelvovio.jem.internal.manager.IManager)
     */
    @Override
    public void setManager(final StartupManager p_Manager) {
        // Once a manager is stored, later calls are ignored, even those with a different manager.
        if (s_Manager == null) {
            s_Manager = p_Manager;
        }
    }

}
