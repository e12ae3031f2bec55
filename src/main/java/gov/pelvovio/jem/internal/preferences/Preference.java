/*
 * Keeps each preference's value as a string under its ID in one instance-scope node, and holds the
 * default in memory. getString reads the node on every call and falls back to the default's
 * string. setValue writes or removes the value, flushes the node and tells listeners only when the
 * effective string changes.
 */
package gov.pelvovio.jem.internal.preferences;

import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.collect.Iterables;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.osgi.service.prefs.BackingStoreException;

/**
 * A preference stored under its ID in the workspace's instance preferences, so it is kept across runs.
 * Its default is held here; the default's type is the preference's type.
 */
public class Preference implements IPreference {

    /**
     * All Preference instances share this one node, so their IDs must differ or they overwrite
     * each other's values.
     */
    private static final String QUALIFIER = Preference.class.getPackageName();

    /**
     * @return the string form: the constant name of an enum, comma separated for a collection
     */
    private static String asString(final Object p_Value) {
        // Each element is converted by the same method, so {DAYS, HOURS} becomes "DAYS,HOURS". A
        // null value becomes "null" through String.valueOf.
        if (p_Value instanceof Iterable) {
            return Joiner.on(',').join(Iterables.transform((Iterable<?>) p_Value, Preference::asString));
        }
        return p_Value instanceof Enum ? ((Enum<?>) p_Value).name() : String.valueOf(p_Value);
    }

    private static IEclipsePreferences getNode() {
        return InstanceScope.INSTANCE.getNode(QUALIFIER);
    }

    private Object m_Default;
    private final String m_Description;
    private final String m_ID;
    private final ListenerList<IPropertyChangeListener> m_Listeners = new ListenerList<>();

    public Preference(final String p_ID, final String p_Description, final Object p_Default) {
        m_ID = p_ID;
        m_Description = p_Description;
        m_Default = p_Default;
    }

    @Override
    public void addPropertyChangeListener(final IPropertyChangeListener p_Listener) {
        m_Listeners.add(p_Listener);
    }

    @Override
    public void removePropertyChangeListener(final IPropertyChangeListener p_Listener) {
        m_Listeners.remove(p_Listener);
    }

    @Override
    public String getID() {
        return m_ID;
    }

    @Override
    public String getDescription() {
        return m_Description;
    }

    @Override
    public String getString() {
        return getNode().get(m_ID, getDefaultString());
    }

    @Override
    public String getDefaultString() {
        return asString(m_Default);
    }

    @Override
    public Object getDefaultValue() {
        return m_Default;
    }

    @Override
    public <T> IPreference setValue(final T p_Value) {
        // The old value is read before the write and the new one after it. Both include the
        // default, so removing a value that equals the default changes nothing that callers can
        // see.
        String oldValue = getString();
        IEclipsePreferences node = getNode();
        if (p_Value == null) {
            node.remove(m_ID);
        } else {
            node.put(m_ID, asString(p_Value));
        }
        try {
            // If the flush fails, the failure is only logged, and the value stays in the node in
            // memory for this run.
            node.flush();
        } catch (BackingStoreException e) {
            Logger.getLogger(Preference.class).error("Unable to save preference " + m_ID, e);
        }
        String newValue = getString();
        // Setting 0.5 over a default of 0.5 leaves the string "0.5" unchanged, so no event fires.
        if (!Objects.equal(oldValue, newValue)) {
            PropertyChangeEvent event = new PropertyChangeEvent(this, m_ID, oldValue, newValue);
            m_Listeners.forEach(listener -> listener.propertyChange(event));
        }
        return this;
    }

    @Override
    public <T> IPreference setDefaultValue(final T p_Value) {
        // The new default is neither flushed nor announced to listeners, though getString reflects
        // it at once while no value is stored.
        m_Default = p_Value;
        return this;
    }
}
