/*
 * Defines the app's Typography once at class load. It overrides a single text style with a 16 sp
 * body style in the system default font and leaves every other style to the library.
 */
package ui.theme;

import font.FontFamily;
import font.FontWeight;
import font.SystemFontFamily;

import material3.Typography;

import text.TextStyleSpec;

import unit.TextUnitKt;

public abstract class TypographyKt {
    private static final Typography typography;

    static {
        SystemFontFamily defaultFamily = FontFamily.Companion.getDefault();
        FontWeight bodyWeight = FontWeight.Companion.getBodyTextWeight();
        // A 16 sp size with a 24 sp line height, 1.5 times the size, and 0.5 sp letter spacing.
        long fontSize = TextUnitKt.spFromInt(16);
        long lineHeight = TextUnitKt.spFromInt(24);
        long letterSpacing = TextUnitKt.spFromDouble(0.5);
        TextStyleSpec bodyStyle = new TextStyleSpec(0L, fontSize, bodyWeight, null, null, defaultFamily, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null,
                null, null, 0, 0, null, 16645977, null);
        // The style fills the tenth argument. 32255 is 32767 minus 512, which flags every one of
        // the fifteen slots except that one (bit 9) as defaulted.
        Typography var1 = new Typography(null, null, null, null, null, null, null, null, null, bodyStyle, null, null, null, null, null, 32255, null);
        typography = var1;
    }

    public static final Typography getTypography() {
        return typography;
    }
}
