/*
 * Walks one model through each unmet setting in turn, checking that isValid stays false and that
 * validateModel names the first gap, until the model passes and clearing the input resets it.
 */
package gov.pelvovio.jem.converters.netcdftocsv.models;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

/**
 * The rule the Export button follows: the model is valid once input, variable and a different output
 * are set, and validation names the first missing setting.
 */
public class Nc2CsvModelTest {

    /**
     * fail() throws an AssertionError, which catch (Exception) does not trap, so a validateModel
     * that returns normally still fails the test; startsWith lets the message carry extra text.
     */
    private static void assertInvalid(final Nc2CsvModel p_Model, final String p_Message) {
        assertFalse(p_Model.isValid());
        try {
            p_Model.validateModel();
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(p_Message));
        }
    }

    @Test
    public void validationNamesTheFirstMissingSetting() {
        Nc2CsvModel model = new Nc2CsvModel();
        assertInvalid(model, "Input file is missing.");
        model.setInputFilename("in.nc");
        // With no variables listed yet, the selection check is the next one to fail.
        assertInvalid(model, "Selected variable index out of range.");
        model.setVariableList(List.of("temp"));
        model.setSelectedVariableIndex(0);
        assertInvalid(model, "Output file is missing.");
        model.setOutputFilename("in.nc");
        assertInvalid(model, "Input file and output file cannot be identical.");
        model.setOutputFilename("out.csv");
        assertTrue(model.isValid());
        model.clearInputSelections();
        assertInvalid(model, "Input file is missing.");
    }
}
