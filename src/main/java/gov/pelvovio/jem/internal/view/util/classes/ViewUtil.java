package gov.pelvovio.jem.internal.view.util.classes;

import com.google.common.base.Strings;

import java.io.File;

import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Helpers for views: file prompts and null-safe text.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * @see #showFilePrompt(String, int, String[], String[], String, String)
     */
    public static String showFilePrompt(final String p_Title, final int p_Style, final String[] p_FilterNames,
            final String[] p_FilterExtensions, final String p_FilterPath) {
        return showFilePrompt(p_Title, p_Style, p_FilterNames, p_FilterExtensions, p_FilterPath, null);
    }

    /**
     * Opens a file dialog in the UI thread.
     * 
     * @param p_Style
     *            SWT.OPEN or SWT.SAVE
     * @param p_FilterPath
     *            the folder to start in, or null
     * @param p_FileName
     *            the suggested file, or null; a path in it sets the folder to start in
     * @return the chosen path, or null when cancelled
     */
    public static String showFilePrompt(final String p_Title, final int p_Style, final String[] p_FilterNames,
            final String[] p_FilterExtensions, final String p_FilterPath, final String p_FileName) {
        // Needs a running workbench for the parent shell.
        FileDialog dialog = new FileDialog(PlatformUI.getWorkbench().getModalDialogShellProvider().getShell(),
                p_Style);
        dialog.setText(p_Title);
        dialog.setFilterNames(p_FilterNames);
        dialog.setFilterExtensions(p_FilterExtensions);
        // Set first; a folder in the suggested file name overrides it.
        dialog.setFilterPath(p_FilterPath);
        if (!Strings.isNullOrEmpty(p_FileName)) {
            File file = new File(p_FileName);
            // A bare file name keeps p_FilterPath as the starting folder.
            if (file.getParent() != null) {
                dialog.setFilterPath(file.getParent());
            }
            // Only the name part is filled in: "out/data.csv" starts in out with data.csv
            // suggested.
            dialog.setFileName(file.getName());
        }
        // Blocks until the dialog closes.
        return dialog.open();
    }

    /**
     * Sets the text, null as empty.
     */
    public static void setText(final Text p_Text, final String p_Value) {
        // SWT Text rejects null, hence the empty string.
        p_Text.setText(Strings.nullToEmpty(p_Value));
    }
}
