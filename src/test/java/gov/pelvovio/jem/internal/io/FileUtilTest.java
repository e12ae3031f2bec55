/*
 * Checks the output-name suggestion, which swaps or appends an extension, and the write check for
 * an output path.
 */
package gov.pelvovio.jem.internal.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The output name suggestion and the write check that the output Browse... rests on.
 */
public class FileUtilTest {

    @Rule
    public TemporaryFolder m_Folder = new TemporaryFolder();

    @Test
    public void extensionIsReplacedOrAdded() {
        assertEquals("/data/in_temp.csv", FileUtil.renameFileExtension("/data/in_temp.nc", "csv"));
        // The dot in the folder name is not taken as an extension, so csv is appended.
        assertEquals("/data.v2/in.csv", FileUtil.renameFileExtension("/data.v2/in", "csv"));
    }

    @Test
    public void writeAccessNeedsAWritableFileOrFolder() throws Exception {
        File folder = m_Folder.getRoot();
        assertTrue(FileUtil.isWriteAccessible(m_Folder.newFile().getPath()));
        // A file that does not exist yet passes when its folder exists; a missing parent folder or
        // a folder path fails.
        assertTrue(FileUtil.isWriteAccessible(new File(folder, "new.csv").getPath()));
        assertFalse(FileUtil.isWriteAccessible(new File(folder, "missing/new.csv").getPath()));
        assertFalse(FileUtil.isWriteAccessible(folder.getPath()));
    }
}
