/*
 * Enum of application preferences in which each constant owns one Preference, built in its
 * constructor from the constant's lower-cased name, a description and a default. Every method
 * except toString hands its call straight to that object. Callers read, write, change defaults and
 * listen through the constant, for example AppPreferences.SHOW_MEMORY_MONITOR.getBoolean(), which
 * StartupManager copies into the platform store. The only constant has a Boolean default, so the
 * Boolean accessors are the ones that match it.
 */
package gov.pelvovio.jem.converters.netcdftocsv.managers;

import com.google.common.collect.ImmutableSet;

import gov.pelvovio.jem.internal.preferences.IPreference;
import gov.pelvovio.jem.internal.preferences.Preference;

import java.util.function.Function;

import org.eclipse.jface.util.IPropertyChangeListener;

public enum AppPreferences {
    /**
     * Its ID becomes "show_memory_monitor", and false is its default value.
     */
    SHOW_MEMORY_MONITOR("Show the memory monitor", false);

    /**
     * One preference object per constant, created when the enum class initialises and shared by
     * every use of that constant.
     */
    private final IPreference m_Preference;

    /**
     * toString already returns the constant's name here, because Enum sets the name before this
     * body runs; the ID is that name lower-cased.
     */
    private AppPreferences(final String p_Description, final Object p_Default) {
        m_Preference = new Preference(toString().toLowerCase(), p_Description, p_Default);
    }

    /**
     * See {@link IPreference#addPropertyChangeListener(IPropertyChangeListener)}
     */
    public void addPropertyChangeListener(final IPropertyChangeListener p_Listener) {
        // Listeners are held by the wrapped preference, not by the enum; use
        // removePropertyChangeListener on the same constant to stop the notifications.
        m_Preference.addPropertyChangeListener(p_Listener);
    }

    /**
     * See {@link IPreference#getBoolean()}
     */
    public Boolean getBoolean() {
        // StartupManager reads SHOW_MEMORY_MONITOR through this accessor.
        return m_Preference.getBoolean();
    }

    /**
     * See {@link IPreference#getDefaultBoolean()}
     */
    public Boolean getDefaultBoolean() {
        return m_Preference.getDefaultBoolean();
    }

    /**
     * See {@link IPreference#getDefaultDouble()}
     */
    public Double getDefaultDouble() {
        return m_Preference.getDefaultDouble();
    }

    /**
     * See {@link IPreference#getDefaultEnum(Class)}
     */
    public <T extends Enum<T>> T getDefaultEnum(final Class<T> p_EnumType) {
        // The caller supplies the enum class because nothing in this enum records which enum type
        // a preference holds.
        return m_Preference.getDefaultEnum(p_EnumType);
    }

    /**
     * See {@link IPreference#getDefaultEnums(Class)}
     */
    public <T extends Enum<T>> ImmutableSet<T> getDefaultEnums(final Class<T> p_EnumType) {
        // Returns an immutable Guava set, so callers cannot change the result in place.
        return m_Preference.getDefaultEnums(p_EnumType);
    }

    /**
     * See {@link IPreference#getDefaultFloat()}
     */
    public Float getDefaultFloat() {
        return m_Preference.getDefaultFloat();
    }

    /**
     * See {@link IPreference#getDefaultInteger()}
     */
    public Integer getDefaultInteger() {
        return m_Preference.getDefaultInteger();
    }

    /**
     * See {@link IPreference#getDefaultLong()}
     */
    public Long getDefaultLong() {
        return m_Preference.getDefaultLong();
    }

    /**
     * See {@link IPreference#getDefaultString()}
     */
    public String getDefaultString() {
        return m_Preference.getDefaultString();
    }

    /**
     * See {@link IPreference#getDefaultValue()}
     */
    public Object getDefaultValue() {
        return m_Preference.getDefaultValue();
    }

    /**
     * See {@link IPreference#getDefaultValue(Function)}
     */
    public <T> T getDefaultValue(final Function<String, T> p_FromString) {
        // The function turns the default's string form into the caller's type, for example
        // Integer::valueOf for a numeric preference.
        return m_Preference.getDefaultValue(p_FromString);
    }

    /**
     * See {@link IPreference#getDescription()}
     */
    public String getDescription() {
        return m_Preference.getDescription();
    }

    /**
     * See {@link IPreference#getDouble()}
     */
    public Double getDouble() {
        return m_Preference.getDouble();
    }

    /**
     * See {@link IPreference#getEnum(Class)}
     */
    public <T extends Enum<T>> T getEnum(final Class<T> p_EnumType) {
        return m_Preference.getEnum(p_EnumType);
    }

    /**
     * See {@link IPreference#getEnums(Class)}
     */
    public <T extends Enum<T>> ImmutableSet<T> getEnums(final Class<T> p_EnumType) {
        return m_Preference.getEnums(p_EnumType);
    }

    /**
     * See {@link IPreference#getFloat()}
     */
    public Float getFloat() {
        return m_Preference.getFloat();
    }

    /**
     * See {@link IPreference#getID()}
     */
    public String getID() {
        return m_Preference.getID();
    }

    /**
     * See {@link IPreference#getInteger()}
     */
    public Integer getInteger() {
        return m_Preference.getInteger();
    }

    /**
     * See {@link IPreference#getLong()}
     */
    public Long getLong() {
        return m_Preference.getLong();
    }

    /**
     * See {@link IPreference#getString()}
     */
    public String getString() {
        return m_Preference.getString();
    }

    /**
     * See {@link IPreference#getValue(Function)}
     */
    public <T> T getValue(final Function<String, T> p_FromString) {
        // Uses the same string-to-type conversion as the default-value overload, applied to the
        // current value.
        return m_Preference.getValue(p_FromString);
    }

    /**
     * See {@link IPreference#removePropertyChangeListener(IPropertyChangeListener)}
     */
    public void removePropertyChangeListener(final IPropertyChangeListener p_Listener) {
        m_Preference.removePropertyChangeListener(p_Listener);
    }

    /**
     * See {@link IPreference#setBoolean(Boolean)}
     */
    public IPreference setBoolean(final Boolean value) {
        // Each setter returns the IPreference that the wrapped object returns, so further calls
        // can be chained on that result rather than on the enum constant.
        return m_Preference.setBoolean(value);
    }

    /**
     * See {@link IPreference#setDefaultBoolean(Boolean)}
     */
    public IPreference setDefaultBoolean(final Boolean value) {
        return m_Preference.setDefaultBoolean(value);
    }

    /**
     * See {@link IPreference#setDefaultDouble(Double)}
     */
    public IPreference setDefaultDouble(final Double value) {
        return m_Preference.setDefaultDouble(value);
    }

    /**
     * See {@link IPreference#setDefaultEnum(Enum)}
     */
    public <T extends Enum<T>> IPreference setDefaultEnum(final T p_Value) {
        // The constant's enum class is not passed here, since the value itself carries its type.
        return m_Preference.setDefaultEnum(p_Value);
    }

    /**
     * See {@link IPreference#setDefaultEnums(ImmutableSet)}
     */
    public <T extends Enum<T>> IPreference setDefaultEnums(final ImmutableSet<T> p_Value) {
        return m_Preference.setDefaultEnums(p_Value);
    }

    /**
     * See {@link IPreference#setDefaultFloat(Float)}
     */
    public IPreference setDefaultFloat(final Float value) {
        return m_Preference.setDefaultFloat(value);
    }

    /**
     * See {@link IPreference#setDefaultInteger(Integer)}
     */
    public IPreference setDefaultInteger(final Integer value) {
        return m_Preference.setDefaultInteger(value);
    }

    /**
     * See {@link IPreference#setDefaultLong(Long)}
     */
    public IPreference setDefaultLong(final Long value) {
        return m_Preference.setDefaultLong(value);
    }

    /**
     * See {@link IPreference#setDefaultString(String)}
     */
    public IPreference setDefaultString(final String value) {
        return m_Preference.setDefaultString(value);
    }

    /**
     * See {@link IPreference#setDefaultValue(Object)}
     */
    public <T> IPreference setDefaultValue(final T p_Value) {
        // T is unrestricted, so any conversion or type check of the value is left to the wrapped
        // preference.
        return m_Preference.setDefaultValue(p_Value);
    }

    /**
     * See {@link IPreference#setDouble(Double)}
     */
    public IPreference setDouble(final Double value) {
        return m_Preference.setDouble(value);
    }

    /**
     * See {@link IPreference#setEnum(Enum)}
     */
    public <T extends Enum<T>> IPreference setEnum(final T p_Value) {
        return m_Preference.setEnum(p_Value);
    }

    /**
     * See {@link IPreference#setEnums(ImmutableSet)}
     */
    public <T extends Enum<T>> IPreference setEnums(final ImmutableSet<T> p_Value) {
        return m_Preference.setEnums(p_Value);
    }

    /**
     * See {@link IPreference#setFloat(Float)}
     */
    public IPreference setFloat(final Float value) {
        return m_Preference.setFloat(value);
    }

    /**
     * See {@link IPreference#setInteger(Integer)}
     */
    public IPreference setInteger(final Integer value) {
        return m_Preference.setInteger(value);
    }

    /**
     * See {@link IPreference#setLong(Long)}
     */
    public IPreference setLong(final Long value) {
        return m_Preference.setLong(value);
    }

    /**
     * See {@link IPreference#setString(String)}
     */
    public IPreference setString(final String value) {
        return m_Preference.setString(value);
    }

    /**
     * See {@link IPreference#setValue(Object)}
     */
    public <T> IPreference setValue(final T p_Value) {
        return m_Preference.setValue(p_Value);
    }

    /**
     * Returns the constant's name; the constructor builds the preference ID from toString, so
     * changing this method would change every stored key.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
