/*
 * Tests typed preferences against a bare OSGi framework started once for the class. Values live
 * only in memory, and since all Preference instances share one node, a value one test stores stays
 * visible to later tests in the same run.
 */
package gov.pelvovio.jem.converters.netcdftocsv.managers;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableSet;

import gov.pelvovio.jem.internal.preferences.IPreference;
import gov.pelvovio.jem.internal.preferences.Preference;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.internal.preferences.Activator;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.osgi.launch.EquinoxFactory;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.launch.Framework;

/**
 * Job 7: typed preferences with their defaults, stored values and listeners.
 */
public class PreferencesTest {

    @ClassRule
    public static TemporaryFolder s_Folder = new TemporaryFolder();

    /**
     * The preference scopes need the framework's locations: start a bare framework and hand its context
     * to the preferences bundle's activator. Without a workspace (@none) the values stay in memory.
     */
    @BeforeClass
    public static void startFramework() throws Exception {
        // An instance area of @none means no workspace, and the configuration area goes into the
        // temporary folder.
        Framework framework = new EquinoxFactory().newFramework(Map.of("osgi.instance.area", "@none",
                "osgi.configuration.area", s_Folder.getRoot().toURI().toString()));
        framework.start();
        // Starting the preferences bundle's activator with this context makes the instance scope
        // usable without a full platform.
        new Activator().start(framework.getBundleContext());
    }

    @Test
    public void typedValuesRoundTripOverTheirDefaults() {
        // Nothing is stored yet, so the getter returns the default.
        assertEquals(Boolean.FALSE, AppPreferences.SHOW_MEMORY_MONITOR.getBoolean());
        AppPreferences.SHOW_MEMORY_MONITOR.setBoolean(true);
        assertEquals(Boolean.TRUE, AppPreferences.SHOW_MEMORY_MONITOR.getBoolean());
        assertEquals(Boolean.FALSE, AppPreferences.SHOW_MEMORY_MONITOR.getDefaultBoolean());

        // -1 holds only until setInteger stores 2.
        assertEquals(Integer.valueOf(-1), PrefInternal.MONITOR.getInteger());
        PrefInternal.MONITOR.setInteger(2);
        assertEquals(Integer.valueOf(2), PrefInternal.MONITOR.getInteger());

        Color color = new Color(10, 20, 30, 40);
        PrefInternal.LAST_INTRO_VERSION.setColor(color);
        assertEquals(color, PrefInternal.LAST_INTRO_VERSION.getColor());

        // The default is an enum set, so its string form is "SECONDS".
        IPreference units = new Preference("test.units", "Units", ImmutableSet.of(TimeUnit.SECONDS));
        assertEquals(ImmutableSet.of(TimeUnit.SECONDS), units.getDefaultEnums(TimeUnit.class));
        units.setEnums(ImmutableSet.of(TimeUnit.DAYS, TimeUnit.HOURS));
        assertEquals(ImmutableSet.of(TimeUnit.DAYS, TimeUnit.HOURS), units.getEnums(TimeUnit.class));
        // Removing the stored value puts the default back in force.
        units.setValue(null);
        assertEquals(ImmutableSet.of(TimeUnit.SECONDS), units.getEnums(TimeUnit.class));
    }

    @Test
    public void listenersHearChangesOfTheirPreference() {
        IPreference preference = new Preference("test.ratio", "Ratio", 0.5);
        List<PropertyChangeEvent> events = new ArrayList<>();
        preference.addPropertyChangeListener(events::add);
        // 0.5 equals the default, so there is no effective change and no event. 0.75 fires one
        // event, whose new value is the string "0.75".
        preference.setDouble(0.5);
        preference.setDouble(0.75);
        assertEquals(1, events.size());
        assertEquals("test.ratio", events.get(0).getProperty());
        assertEquals("0.75", events.get(0).getNewValue());
        assertEquals(Double.valueOf(0.75), preference.getDouble());
    }
}
