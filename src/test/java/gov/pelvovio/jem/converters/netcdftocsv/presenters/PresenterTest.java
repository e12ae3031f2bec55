/*
 * Exports variables of a test NcML grid file through Presenter.exportToCsv into fresh temporary
 * files and compares the CSV lines, covering fill-cell handling, grids without a time axis,
 * projected axes and error statuses. Each export sets the whole model before the call, so the same
 * model can be exported more than once within one test.
 */
package gov.pelvovio.jem.converters.netcdftocsv.presenters;

import static org.junit.Assert.assertEquals;

import gov.pelvovio.jem.converters.netcdftocsv.models.Nc2CsvModel;
import gov.pelvovio.jem.converters.netcdftocsv.views.View;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 6: exporting a grid variable to CSV through Presenter.exportToCsv.
 */
public class PresenterTest {

    private static final String INPUT = new File("src/test/resources/grids.ncml").getAbsolutePath();

    @Rule
    public TemporaryFolder m_Folder = new TemporaryFolder();

    private final Nc2CsvModel m_Model = new Nc2CsvModel();

    /**
     * Each call gets its own output path from the temporary folder, and the lines read back
     * include the header.
     */
    private List<String> export(final String p_Variable, final boolean p_IgnoreFillValue) throws Exception {
        File output = m_Folder.newFile();
        m_Model.setInputFilename(INPUT);
        m_Model.setOutputFilename(output.getPath());
        m_Model.setVariableList(List.of(p_Variable));
        m_Model.setSelectedVariableIndex(0);
        m_Model.setIgnoreFillValue(p_IgnoreFillValue);
        IStatus status = new Presenter(() -> m_Model, View::new).exportToCsv(m_Model, new NullProgressMonitor());
        // The status message doubles as the assertion text, so a failed export shows its reason.
        assertEquals(status.getMessage(), IStatus.OK, status.getSeverity());
        return Files.readAllLines(output.toPath());
    }

    @Test
    public void exportsFloatGridLeavingOutFillCellsReadAsNaN() throws Exception {
        List<String> lines = export("temp", true);
        // At the first time step the row for lat 10.0, lon 110.0 is absent: that cell reads as NaN
        // and is left out, so the rows jump from lon 100.0 to 120.0.
        assertEquals(List.of("time,lat,lon,temp", "2020-01-01T00:00:00Z,10.0,100.0,1.5",
                "2020-01-01T00:00:00Z,10.0,120.0,3.0", "2020-01-01T00:00:00Z,20.0,100.0,4.0",
                "2020-01-01T00:00:00Z,20.0,110.0,5.0", "2020-01-02T06:00:00Z,10.0,100.0,7.0"),
                lines.subList(0, 6));
        // 11 lines are the header plus 10 data rows.
        assertEquals(11, lines.size());
    }

    @Test
    public void intGridFillCellsAreLeftOutOnlyWhenIgnored() throws Exception {
        // 10 lines with fill cells ignored against 13 without means three cells of count hold the
        // fill value.
        assertEquals(10, export("count", true).size());
        List<String> lines = export("count", false);
        assertEquals(13, lines.size());
        assertEquals("2020-01-01T00:00:00Z,10.0,120.0,-1", lines.get(3));
    }

    @Test
    public void gridWithoutTimeHasNoTimeColumn() throws Exception {
        assertEquals(List.of("lat,lon,elev", "10.0,100.0,1.0"), export("elev", true).subList(0, 2));
    }

    @Test
    public void projectedGridHasYXHeader() throws Exception {
        assertEquals(List.of("y,x,height", "0.0,0.0,1.0", "0.0,10.0,2.0", "10.0,0.0,3.0", "10.0,10.0,4.0"),
                export("height", true));
    }

    @Test
    public void failuresEndInErrorStatus() throws Exception {
        Presenter presenter = new Presenter(() -> m_Model, View::new);
        IStatus status = presenter.exportToCsv(m_Model, new NullProgressMonitor());
        // Only the message is checked here; the severity is asserted in the unknown-variable case
        // below.
        assertEquals("Input filename not provided.", status.getMessage());

        m_Model.setInputFilename(INPUT);
        m_Model.setOutputFilename(m_Folder.newFile().getPath());
        m_Model.setVariableList(List.of("missing"));
        m_Model.setSelectedVariableIndex(0);
        status = presenter.exportToCsv(m_Model, new NullProgressMonitor());
        assertEquals(IStatus.ERROR, status.getSeverity());
        assertEquals("Unable to find grid for variable: missing.", status.getMessage());
    }
}
