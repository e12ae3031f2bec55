/*
 * Stand-in for WindowBuilder's org.eclipse.wb.swt.SWTResourceManager, which no registry serves: only the
 * two members the view calls, giving system colours and caching the fonts it creates.
 */
package org.eclipse.wb.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

public final class SWTResourceManager {

    private static final Map<String, Font> s_Fonts = new HashMap<>();

    private SWTResourceManager() {
    }

    public static Color getColor(final int p_SystemColorID) {
        return Display.getCurrent().getSystemColor(p_SystemColorID);
    }

    public static Font getFont(final String p_Name, final int p_Height, final int p_Style) {
        return s_Fonts.computeIfAbsent(p_Name + '|' + p_Height + '|' + p_Style,
                key -> new Font(Display.getCurrent(), new FontData(p_Name, p_Height, p_Style)));
    }
}
