/*
 * Checks the startup handler built by ManagerHandlerFactory and the window title that
 * StartupManager derives from the product version.
 */
package gov.pelvovio.jem.converters.netcdftocsv.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import gov.pelvovio.jem.converters.netcdftocsv.app.Application;
import gov.pelvovio.jem.internal.manager.ManagerHandlerFactory;

import org.junit.Test;

/**
 * Job 1: the startup manager that the window advisor creates, and the title it gives the window.
 */
public class StartupTest {

    @Test
    public void handlerKeepsTheFirstManager() throws Exception {
        // Each createHandler call builds a new StartupManager and hands it over, so assertSame
        // holds only if the handler keeps the first manager it was given.
        StartupManager first = ManagerHandlerFactory.create(StartupHandler.class, StartupManager.class)
                .createHandler().getManager();
        assertNotNull(first);
        assertSame(first, ManagerHandlerFactory.create(StartupHandler.class, StartupManager.class).createHandler()
                .getManager());
    }

    @Test
    public void titleShowsTheVersionWithoutItsLastSegment() {
        // The version "1.2.3" yields "v1.2", and an empty version yields a bare "v".
        Application.setProductVersion("1.2.3");
        assertEquals("NetCDF to CSV Converter v1.2", new StartupManager().getWindowTitle());
        Application.setProductVersion("");
        assertEquals("NetCDF to CSV Converter v", new StartupManager().getWindowTitle());
    }
}
