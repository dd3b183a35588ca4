package ui.theme;

import app.resources.ResourceFonts;

import font.FontFamily;
import font.FontFamilyKt;
import font.FontKt;
import font.FontWeight;

public abstract class AppFontKt {
    private static final FontFamily appFontFamily;

    static {
        // Built once at class init and shared. The family holds the single app font at the app
        // font weight.
        FontFamily fontFamily = FontFamilyKt.fontFamily(FontKt.font(ResourceFonts.appFont, FontWeight.Companion.getAppFontWeight(), 0, 0, 12, null));
        appFontFamily = fontFamily;
    }

    public static final FontFamily getAppFontFamily() {
        return appFontFamily;
    }
}
