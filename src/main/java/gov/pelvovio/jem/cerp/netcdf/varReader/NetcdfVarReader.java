package gov.pelvovio.jem.cerp.netcdf.varReader;

import java.io.IOException;
import java.util.Date;
import java.util.Formatter;

import ucar.nc2.Attribute;
import ucar.nc2.Variable;
import ucar.nc2.constants.CDM;
import ucar.nc2.dataset.CoordinateAxis1DTime;
import ucar.nc2.dataset.NetcdfDataset;
import ucar.nc2.dataset.VariableDS;
import ucar.nc2.time.CalendarDate;

/**
 * Reads values that variables describe through their attributes.
 */
public final class NetcdfVarReader {

    private NetcdfVarReader() {
    }

    /**
     * @return the variable's _FillValue, else its missing_value, or null when it has neither
     */
    public static Number getFillValue(final Variable p_Variable) {
        // _FillValue takes precedence; missing_value is read only when _FillValue is absent.
        Attribute attribute = p_Variable.findAttribute(CDM.FILL_VALUE);
        if (attribute == null) {
            attribute = p_Variable.findAttribute(CDM.MISSING_VALUE);
        }
        // getNumericValue reads the first value, so a multi-valued attribute yields only its first
        // entry.
        return attribute == null ? null : attribute.getNumericValue();
    }

    /**
     * @param p_TimeName
     *            the name of the time coordinate variable
     * @return one date per index of the time coordinate, from its units and calendar
     * @throws IOException
     *             when the variable is missing or is not a time coordinate
     */
    public static Date[] getDates(final NetcdfDataset p_Dataset, final String p_TimeName) throws IOException {
        Variable variable = p_Dataset.findVariable(p_TimeName);
        // An unknown name gives null, which this check also rejects; the time axis factory needs a
        // VariableDS.
        if (!(variable instanceof VariableDS)) {
            throw new IOException("No time coordinate variable: " + p_TimeName);
        }
        Formatter errors = new Formatter();
        CoordinateAxis1DTime timeAxis = CoordinateAxis1DTime.factory(p_Dataset, (VariableDS) variable, errors);
        if (timeAxis == null) {
            // The factory collects its reasons in errors, so they become the message when it
            // builds no axis.
            throw new IOException(errors.toString());
        }
        // One Date per index of the axis, in axis order.
        return timeAxis.getCalendarDates().stream().map(CalendarDate::toDate).toArray(Date[]::new);
    }
}
