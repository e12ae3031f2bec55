/*
 * Action bar advisor that adds nothing of its own and only passes the configurer to its
 * superclass.
 */
package gov.pelvovio.jem.converters.netcdftocsv.app;

import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

    public ApplicationActionBarAdvisor(final IActionBarConfigurer p_Configurer) {
        super(p_Configurer);
    }

}
