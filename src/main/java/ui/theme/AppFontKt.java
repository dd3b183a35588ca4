/*
 * Builds one font family from the bundled appFont resource at class load and hands out that same
 * instance on every call.
 */
package ui.theme;

import resources.R;

import font.FontFamily;
import font.FontFamilyKt;
import font.FontKt;
import font.FontWeight;

public abstract class AppFontKt {
    private static final FontFamily appFontFamily;

    static {
        // The trailing 12 is a default-argument mask, 4 + 8, which marks the two 0 arguments
        // (positions 2 and 3) as defaulted.
        FontFamily fontFamily = FontFamilyKt.fontFamily(FontKt.font(R.font.appFont, FontWeight.Companion.getAppFontWeight(), 0, 0, 12, null));
        appFontFamily = fontFamily;
    }

    public static final FontFamily getAppFontFamily() {
        return appFontFamily;
    }
}
