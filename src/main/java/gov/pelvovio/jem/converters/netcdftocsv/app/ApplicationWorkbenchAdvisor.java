/*
 * Gives each workbench window its own ApplicationWorkbenchWindowAdvisor and opens every window in
 * one fixed perspective.
 */
package gov.pelvovio.jem.converters.netcdftocsv.app;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Opens the single fixed perspective and hands each window to ApplicationWorkbenchWindowAdvisor.
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

    @Override
    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(final IWorkbenchWindowConfigurer p_Configurer) {
        // Called once per window, so each window gets a fresh advisor that wraps its configurer.
        return new ApplicationWorkbenchWindowAdvisor(p_Configurer);
    }

    @Override
    public String getInitialWindowPerspectiveId() {
        return Perspective.ID;
    }
}
