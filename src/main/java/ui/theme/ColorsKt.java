/*
 * Holds six theme colors, a primary, secondary and tertiary for each of dark and light mode, which
 * ThemeKt feeds into its two fixed color schemes.
 */
package ui.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ColorsKt {
    /**
     * The fields are long because a Compose Color is packed into 64 bits. Callers receive that
     * packed value, not the literal passed in.
     */
    private static final long darkPrimary;
    private static final long darkSecondary;
    private static final long darkTertiary;
    private static final long lightPrimary;
    private static final long lightSecondary;
    private static final long lightTertiary;

    static {
        // Each color is converted once by ColorKt.Color at class init. The getters only return the
        // stored values.
        darkPrimary = ColorKt.Color(4291869951L);
        darkSecondary = ColorKt.Color(4291609308L);
        darkTertiary = ColorKt.Color(4293900488L);
        lightPrimary = ColorKt.Color(4284895396L);
        lightSecondary = ColorKt.Color(4284636017L);
        lightTertiary = ColorKt.Color(4286403168L);
    }

    public static final long getLightTertiary() {
        return lightTertiary;
    }

    public static final long getDarkTertiary() {
        return darkTertiary;
    }

    public static final long getLightPrimary() {
        return lightPrimary;
    }

    public static final long getDarkPrimary() {
        return darkPrimary;
    }

    public static final long getLightSecondary() {
        return lightSecondary;
    }

    public static final long getDarkSecondary() {
        return darkSecondary;
    }
}
