/*
 * Kinds of view events, one constant for each user action.
 */
package gov.pelvovio.jem.converters.netcdftocsv.events;

public enum ViewEvents {
    EXPORT_BUTTON_CLICKED,
    IGNORE_FILL_VALUE_CHANGED,
    INPUT_BROWSE_CLICKED,
    OUTPUT_BROWSE_CLICKED,
    VARIABLE_SELECTED
}
