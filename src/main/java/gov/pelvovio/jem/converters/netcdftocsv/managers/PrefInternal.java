/*
 * Enum of internal preferences in which each constant wraps one Preference; the wrapped object
 * does the value handling for the accessors. The colour methods store a Color as the string form
 * of a ColorPreference and rebuild it with ColorPreference.toColor when read. Unlike
 * AppPreferences, setters return nothing and there are no listener methods; StartupManager reads
 * MONITOR to choose a screen.
 */
package gov.pelvovio.jem.converters.netcdftocsv.managers;

import gov.pelvovio.jem.internal.preferences.ColorPreference;
import gov.pelvovio.jem.internal.preferences.IPreference;
import gov.pelvovio.jem.internal.preferences.Preference;

import java.awt.Color;

public enum PrefInternal {
    LAST_INTRO_VERSION("Last product version that the intro page was shown for.", ""),
    /**
     * A default of -1 is outside the index range 0 to n-1 of any monitor list, so StartupManager
     * uses the superclass monitor until a valid index is stored.
     */
    MONITOR("Preferred monitor", -1);

    private final IPreference m_Preference;
    /**
     * An instance field, yet usable in the constructor, because field initialisers run before the
     * constructor body.
     */
    private final String PREFIX = "gov.pelvovio.jem.converters.netcdftocsv";

    private PrefInternal(final String p_Description, final Object p_Default) {
        // No separator is added: the key for MONITOR is the prefix followed directly by "MONITOR".
        m_Preference = new Preference(PREFIX + toString(), p_Description, p_Default);
    }

    public Boolean getBoolean() {
        return m_Preference.getBoolean();
    }

    public Color getColor() {
        // Parses the stored string back into a Color; the string is whatever setColor or an
        // earlier write left there.
        return ColorPreference.toColor(m_Preference.getString());
    }

    public Boolean getDefaultBoolean() {
        return m_Preference.getDefaultBoolean();
    }

    public Color getDefaultColor() {
        return ColorPreference.toColor(m_Preference.getDefaultString());
    }

    public Double getDefaultDouble() {
        return m_Preference.getDefaultDouble();
    }

    public Float getDefaultFloat() {
        return m_Preference.getDefaultFloat();
    }

    public Integer getDefaultInteger() {
        return m_Preference.getDefaultInteger();
    }

    public Long getDefaultLong() {
        return m_Preference.getDefaultLong();
    }

    public String getDefaultString() {
        return m_Preference.getDefaultString();
    }

    public String getDescription() {
        return m_Preference.getDescription();
    }

    public Double getDouble() {
        return m_Preference.getDouble();
    }

    public Float getFloat() {
        return m_Preference.getFloat();
    }

    public Integer getInteger() {
        return m_Preference.getInteger();
    }

    public Long getLong() {
        return m_Preference.getLong();
    }

    public String getString() {
        return m_Preference.getString();
    }

    public void setBoolean(final Boolean value) {
        m_Preference.setBoolean(value);
    }

    public void setColor(final Color color) {
        // Stores the toString form of the ColorPreference wrapper, which getColor later passes to
        // ColorPreference.toColor.
        m_Preference.setString(ColorPreference.of(color).toString());
    }

    public void setDefaultBoolean(final Boolean value) {
        m_Preference.setDefaultBoolean(value);
    }

    public void setDefaultColor(final Color color) {
        m_Preference.setDefaultString(ColorPreference.of(color).toString());
    }

    public void setDefaultDouble(final Double value) {
        m_Preference.setDefaultDouble(value);
    }

    public void setDefaultFloat(final Float value) {
        m_Preference.setDefaultFloat(value);
    }

    public void setDefaultInteger(final Integer value) {
        m_Preference.setDefaultInteger(value);
    }

    public void setDefaultLong(final Long value) {
        m_Preference.setDefaultLong(value);
    }

    public void setDefaultString(final String value) {
        m_Preference.setDefaultString(value);
    }

    public void setDouble(final Double value) {
        m_Preference.setDouble(value);
    }

    public void setFloat(final Float value) {
        m_Preference.setFloat(value);
    }

    public void setInteger(final Integer value) {
        m_Preference.setInteger(value);
    }

    public void setLong(final Long value) {
        m_Preference.setLong(value);
    }

    public void setString(final String value) {
        m_Preference.setString(value);
    }
}
