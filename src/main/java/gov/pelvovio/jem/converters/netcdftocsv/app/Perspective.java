/*
 * Initial layout with the editor area hidden and the parts fixed in place; ID is the lower-cased
 * fully qualified class name.
 */
package gov.pelvovio.jem.converters.netcdftocsv.app;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {
    public static final String ID = Perspective.class.getName().toLowerCase();

    public void createInitialLayout(IPageLayout p_Layout) {
        p_Layout.setEditorAreaVisible(false);
        p_Layout.setFixed(true);
    }

}
