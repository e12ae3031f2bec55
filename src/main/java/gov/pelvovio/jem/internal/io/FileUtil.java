package gov.pelvovio.jem.internal.io;

import java.io.File;

/**
 * File name and access helpers.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * @return the file name with its extension (after the last dot of the name) replaced, or added
     */
    public static String renameFileExtension(final String p_FileName, final String p_Extension) {
        int dot = p_FileName.lastIndexOf('.');
        String base = dot > p_FileName.lastIndexOf(File.separatorChar) ? p_FileName.substring(0, dot) : p_FileName;
        return base + '.' + p_Extension;
    }

    /**
     * @return whether the file can be written: an existing file that is writable, or a new file in an
     *         existing, writable folder
     */
    public static boolean isWriteAccessible(final String p_FileName) {
        File file = new File(p_FileName).getAbsoluteFile();
        if (file.exists()) {
            return file.isFile() && file.canWrite();
        }
        File folder = file.getParentFile();
        return folder != null && folder.isDirectory() && folder.canWrite();
    }
}
