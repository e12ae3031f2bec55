/*
 * Builds the real view on a shell, wires it to a model through a Presenter, and drives its widgets
 * by firing SWT events by hand, checking that the combo and checkbox update the model and that the
 * Export button is enabled only while the model is valid.
 */
package gov.pelvovio.jem.converters.netcdftocsv.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gov.pelvovio.jem.converters.netcdftocsv.models.Nc2CsvModel;
import gov.pelvovio.jem.converters.netcdftocsv.presenters.Presenter;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

/**
 * Jobs 3 to 5 (needs a display): the view's widgets raise events that the presenter hands to the model,
 * and the Export button follows the model's validity.
 */
public class ViewEventsTest {

    private final Display m_Display = new Display();
    private final Shell m_Shell = new Shell(m_Display);

    /**
     * Disposing the display also disposes the shell and its widgets, and each test instance
     * creates its own display.
     */
    @After
    public void dispose() {
        m_Display.dispose();
    }

    /**
     * Searches only the shell's direct children and takes the first match; get() throws if none
     * matches.
     */
    private <T> T find(final Class<T> p_Type, final Predicate<T> p_Filter) {
        return Stream.of(m_Shell.getChildren()).filter(p_Type::isInstance).map(p_Type::cast).filter(p_Filter)
                .findFirst().get();
    }

    @Test
    public void modelAndExportButtonFollowTheView() throws Exception {
        View view = new View();
        view.createPartControl(m_Shell);
        Nc2CsvModel model = new Nc2CsvModel();
        // The presenter is not kept: building it is enough for view events to reach the model.
        new Presenter(() -> model, () -> view);
        model.setInputFilename("in.nc");
        model.setOutputFilename("out.csv");
        model.setVariableList(List.of("temp", "count"));
        view.setVariableList(model.getVariableList());
        Combo variables = find(Combo.class, combo -> true);
        Button ignoreFillValue = find(Button.class, button -> (button.getStyle() & SWT.CHECK) != 0);
        Button export = find(Button.class, button -> button.getText().equals("&Export to CSV"));
        assertFalse(export.getEnabled());

        variables.select(1);
        // Combo.select does not raise a Selection event in SWT, so the listener is fired by hand.
        variables.notifyListeners(SWT.Selection, new Event());
        assertEquals("count", model.getSelectedVariableName());
        assertTrue(export.getEnabled());

        model.setOutputFilename("in.nc");
        ignoreFillValue.setSelection(false);
        ignoreFillValue.notifyListeners(SWT.Selection, new Event());
        assertFalse(model.getIgnoreFillValue());
        assertFalse(export.getEnabled());
    }
}
