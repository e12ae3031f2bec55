/*
 * Every typed getter passes a parser to getValue or getDefaultValue, which apply it to getString
 * or getDefaultString. Every typed setter passes its value unchanged to setValue or
 * setDefaultValue, so the implementation alone decides the string form. A parse failure surfaces
 * in the getter, not in the setter.
 */
package gov.pelvovio.jem.internal.preferences;

import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableSet;

import java.util.function.Function;

import org.eclipse.jface.util.IPropertyChangeListener;

/**
 * A stored preference with a default. Values are kept as strings; the typed members parse them, and
 * enum sets are kept as comma separated constant names. Setters return the preference.
 */
public interface IPreference {

    void addPropertyChangeListener(IPropertyChangeListener p_Listener);

    void removePropertyChangeListener(IPropertyChangeListener p_Listener);

    String getID();

    String getDescription();

    /**
     * @return the stored value, or the default while none is stored
     */
    String getString();

    String getDefaultString();

    Object getDefaultValue();

    /**
     * Stores the value's string form; null removes the stored value, so the default is in force again.
     */
    <T> IPreference setValue(T p_Value);

    <T> IPreference setDefaultValue(T p_Value);

    /**
     * The parser sees the stored string, or the default's string while nothing is stored, so one
     * parser covers both cases.
     */
    default <T> T getValue(final Function<String, T> p_FromString) {
        return p_FromString.apply(getString());
    }

    default <T> T getDefaultValue(final Function<String, T> p_FromString) {
        return p_FromString.apply(getDefaultString());
    }

    /**
     * Commas split the names, spaces are trimmed and empty parts dropped, so "DAYS, HOURS" gives
     * {DAYS, HOURS} and "" gives an empty set. A repeated name appears once, and an unknown name
     * throws IllegalArgumentException.
     */
    private static <T extends Enum<T>> ImmutableSet<T> toEnums(final Class<T> p_EnumType, final String p_Value) {
        return Splitter.on(',').trimResults().omitEmptyStrings().splitToStream(p_Value)
                .map(name -> Enum.valueOf(p_EnumType, name)).collect(ImmutableSet.toImmutableSet());
    }

    /**
     * Boolean.valueOf never throws: only "true", in any case, gives TRUE, and every other string
     * gives FALSE.
     */
    default Boolean getBoolean() {
        return getValue(Boolean::valueOf);
    }

    default Boolean getDefaultBoolean() {
        return getDefaultValue(Boolean::valueOf);
    }

    /**
     * Double.valueOf throws NumberFormatException on a malformed string, and so do the Float,
     * Integer and Long getters below.
     */
    default Double getDouble() {
        return getValue(Double::valueOf);
    }

    default Double getDefaultDouble() {
        return getDefaultValue(Double::valueOf);
    }

    /**
     * Enum.valueOf needs the exact constant name, case included, or it throws
     * IllegalArgumentException.
     */
    default <T extends Enum<T>> T getEnum(final Class<T> p_EnumType) {
        return getValue(name -> Enum.valueOf(p_EnumType, name));
    }

    default <T extends Enum<T>> T getDefaultEnum(final Class<T> p_EnumType) {
        return getDefaultValue(name -> Enum.valueOf(p_EnumType, name));
    }

    default <T extends Enum<T>> ImmutableSet<T> getEnums(final Class<T> p_EnumType) {
        return getValue(value -> toEnums(p_EnumType, value));
    }

    default <T extends Enum<T>> ImmutableSet<T> getDefaultEnums(final Class<T> p_EnumType) {
        return getDefaultValue(value -> toEnums(p_EnumType, value));
    }

    default Float getFloat() {
        return getValue(Float::valueOf);
    }

    default Float getDefaultFloat() {
        return getDefaultValue(Float::valueOf);
    }

    /**
     * Integer.valueOf accepts only whole numbers, so a stored "2.0" throws NumberFormatException.
     */
    default Integer getInteger() {
        return getValue(Integer::valueOf);
    }

    default Integer getDefaultInteger() {
        return getDefaultValue(Integer::valueOf);
    }

    default Long getLong() {
        return getValue(Long::valueOf);
    }

    default Long getDefaultLong() {
        return getDefaultValue(Long::valueOf);
    }

    /**
     * Passing null here, as in every typed setter, removes the stored value, so the default is in
     * force again.
     */
    default IPreference setBoolean(final Boolean p_Value) {
        return setValue(p_Value);
    }

    default IPreference setDefaultBoolean(final Boolean p_Value) {
        return setDefaultValue(p_Value);
    }

    default IPreference setDouble(final Double p_Value) {
        return setValue(p_Value);
    }

    default IPreference setDefaultDouble(final Double p_Value) {
        return setDefaultValue(p_Value);
    }

    default <T extends Enum<T>> IPreference setEnum(final T p_Value) {
        return setValue(p_Value);
    }

    default <T extends Enum<T>> IPreference setDefaultEnum(final T p_Value) {
        return setDefaultValue(p_Value);
    }

    /**
     * The set is handed over as it is; the implementation decides how its elements become one
     * comma separated string.
     */
    default <T extends Enum<T>> IPreference setEnums(final ImmutableSet<T> p_Value) {
        return setValue(p_Value);
    }

    default <T extends Enum<T>> IPreference setDefaultEnums(final ImmutableSet<T> p_Value) {
        return setDefaultValue(p_Value);
    }

    default IPreference setFloat(final Float p_Value) {
        return setValue(p_Value);
    }

    default IPreference setDefaultFloat(final Float p_Value) {
        return setDefaultValue(p_Value);
    }

    default IPreference setInteger(final Integer p_Value) {
        return setValue(p_Value);
    }

    default IPreference setDefaultInteger(final Integer p_Value) {
        return setDefaultValue(p_Value);
    }

    default IPreference setLong(final Long p_Value) {
        return setValue(p_Value);
    }

    default IPreference setDefaultLong(final Long p_Value) {
        return setDefaultValue(p_Value);
    }

    /**
     * A string is stored as given, and no check is made that a typed getter can parse it later.
     */
    default IPreference setString(final String p_Value) {
        return setValue(p_Value);
    }

    default IPreference setDefaultString(final String p_Value) {
        return setDefaultValue(p_Value);
    }
}
