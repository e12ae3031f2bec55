package gov.pelvovio.jem.internal.numbers;

/**
 * Number helpers.
 */
public final class Numbers {

    private Numbers() {
    }

    /**
     * A NaN value counts as fill, since an enhanced read hands floating point fill cells back as NaN;
     * any other value is fill when it equals the fill value.
     * 
     * @param p_FillValue
     *            the fill value, or null when there is none
     */
    public static boolean isFillValue(final Number p_Value, final Number p_FillValue) {
        double value = p_Value.doubleValue();
        // NaN never equals itself, so it needs its own check; with a null fill value only NaN
        // counts as fill.
        return Double.isNaN(value) || (p_FillValue != null && value == p_FillValue.doubleValue());
    }
}
