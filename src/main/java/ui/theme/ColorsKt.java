package ui.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Fixed light and dark palette colors. ThemeKt uses them to build its fallback color schemes.
 */
public abstract class ColorsKt {
    private static final long darkPrimary;
    private static final long darkSecondary;
    private static final long darkTertiary;
    private static final long lightPrimary;
    private static final long lightSecondary;
    private static final long lightTertiary;

    static {
        // Each color is converted once by ColorKt.Color at class init. The getters only return the
        // stored values.
        long j = ColorKt.Color(4291869951L);
        darkPrimary = j;
        long j2 = ColorKt.Color(4291609308L);
        darkSecondary = j2;
        long j3 = ColorKt.Color(4293900488L);
        darkTertiary = j3;
        long j4 = ColorKt.Color(4284895396L);
        lightPrimary = j4;
        long j5 = ColorKt.Color(4284636017L);
        lightSecondary = j5;
        long j6 = ColorKt.Color(4286403168L);
        lightTertiary = j6;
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
