/*
 * Starts and stops the RCP application. start creates the SWT display, runs the workbench until it
 * closes and always disposes the display. stop closes a running workbench on the display's own
 * thread. The product version sits in one static field that every caller shares, and it is null
 * until setProductVersion runs.
 */
package gov.pelvovio.jem.converters.netcdftocsv.app;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Controls the application: creates the display and runs the workbench.
 */
public class Application implements IApplication {

    private static String s_ProductVersion;

    public static String getProductVersion() {
        return s_ProductVersion;
    }

    public static void setProductVersion(final String p_ProductVersion) {
        s_ProductVersion = p_ProductVersion;
    }

    @Override
    public Object start(final IApplicationContext p_Context) throws Exception {
        Display display = PlatformUI.createDisplay();
        try {
            int returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
            // createAndRunWorkbench blocks until the workbench closes, and any code other than
            // RETURN_RESTART ends as EXIT_OK.
            return returnCode == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
        } finally {
            display.dispose();
        }
    }

    @Override
    public void stop() {
        if (!PlatformUI.isWorkbenchRunning()) {
            return;
        }
        final IWorkbench workbench = PlatformUI.getWorkbench();
        final Display display = workbench.getDisplay();
        // syncExec moves the close onto the UI thread, and the disposed check skips it if the
        // display has already gone.
        display.syncExec(() -> {
            if (!display.isDisposed()) {
                workbench.close();
            }
        });
    }
}
