package gov.pelvovio.jem.internal.io;

import java.io.File;

/**
 * File name and access helpers.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * @return the index of the dot that starts the extension (the last dot of the name, not of a
     *         folder), or the length of the file name when it has none
     */
    public static int extensionIndex(final String p_FileName) {
        int dot = p_FileName.lastIndexOf('.');
        // A dot before the last separator belongs to a folder. With '/' as separator,
        // "dir.v1/data" gives 11, its length, and "dir/data.nc" gives 8.
        return dot > p_FileName.lastIndexOf(File.separatorChar) ? dot : p_FileName.length();
    }

    /**
     * @return the file name with its extension (after the last dot of the name) replaced, or added
     */
    public static String renameFileExtension(final String p_FileName, final String p_Extension) {
        // A name without an extension gets one appended: "data" with "csv" becomes "data.csv".
        return p_FileName.substring(0, extensionIndex(p_FileName)) + '.' + p_Extension;
    }

    /**
     * @return whether the file can be written: an existing file that is writable, or a new file in an
     *         existing, writable folder
     */
    public static boolean isWriteAccessible(final String p_FileName) {
        // Absolute so that a bare file name still has a parent folder to check.
        File file = new File(p_FileName).getAbsoluteFile();
        if (file.exists()) {
            // An existing folder of that name does not count as writable.
            return file.isFile() && file.canWrite();
        }
        File folder = file.getParentFile();
        return folder != null && folder.isDirectory() && folder.canWrite();
    }
}
