/*
 * Turns an AWT colour into a stored preference string and reads it back, as in Color(10,20,30,40)
 * to "10,20,30,40".
 */
package gov.pelvovio.jem.internal.preferences;

import com.google.common.base.Splitter;

import java.awt.Color;
import java.util.List;

/**
 * The string form in which a colour preference is stored: red,green,blue,alpha.
 */
public final class ColorPreference {

    public static ColorPreference of(final Color p_Color) {
        return new ColorPreference(p_Color);
    }

    /**
     * Reads back the form {@link #toString()} writes.
     */
    public static Color toColor(final String p_Value) {
        // Spaces around each part are trimmed. Fewer than four parts throw
        // IndexOutOfBoundsException, a non-number throws NumberFormatException, and Color rejects
        // any part outside 0 to 255.
        List<Integer> parts = Splitter.on(',').trimResults().splitToStream(p_Value).map(Integer::valueOf).toList();
        return new Color(parts.get(0), parts.get(1), parts.get(2), parts.get(3));
    }

    private final Color m_Color;

    private ColorPreference(final Color p_Color) {
        m_Color = p_Color;
    }

    @Override
    public String toString() {
        return String.format("%d,%d,%d,%d", m_Color.getRed(), m_Color.getGreen(), m_Color.getBlue(),
                m_Color.getAlpha());
    }
}
