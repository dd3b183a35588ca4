/*
 * Composable getters, called as extensions on a Material 3 Typography, that build the app's text
 * styles from color and dimension resources. The receiver is only null-checked and is never read.
 * The headline styles are layered: H4 and H5 build on getNcHeadLine, and the emphasis variants
 * build on H4 or H5, so an edit to a base getter reaches every style derived from it. Each getter
 * that calls another passes 0 as that call's int argument. The two toolbar styles are built
 * directly and share nothing with the headlines.
 */
package api.text;

import kotlin.jvm.internal.Intrinsics;

import resources.R;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.text.font.SystemFontFamily;

import androidx.compose.material3.Typography;

import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.unit.TextUnitKt;

import ui.theme.TextStyleKt;

public abstract class NCMaterialTextStylesKt {
    /**
     * Takes its color from R.color.guideToolbarText, its font family from
     * TextStyleKt.getFontFamily() and its size from R.dimen.toolbarTextSize.
     */
    public static final TextStyle getGuideToolbarStyle(Typography typography, androidx.compose.runtime.Composer composer, int i) {
        Intrinsics.checkNotNullParameter(typography, "<this>");
        // Each getter opens with composer.x and closes with composer.P using its own key, also
        // passed to ComposerKt.Q; any new return path must keep the pair balanced.
        composer.x(1852051954);
        if (ComposerKt.H()) {
            ComposerKt.Q(1852051954, i, -1, "org.valmedex.service.core.com.common.<get-guideToolbarStyle> (NCMaterialTextView.kt:215)");
        }
        androidx.compose.ui.text.font.FontFamily fontFamily = TextStyleKt.getFontFamily();
        long color = androidx.compose.ui.res.ColorResources_androidKt.a(R.color.guideToolbarText, composer, 0);
        int textAlign = androidx.compose.ui.text.style.TextAlign.b.b();
        long fontSize = TextUnitKt.d(androidx.compose.ui.res.PrimitiveResources_androidKt.a(R.dimen.toolbarTextSize, composer, 0));
        // The line height is fixed at 20.8 while the font size follows R.dimen.toolbarTextSize,
        // so raising that dimension does not raise the line height.
        long lineHeight = TextUnitKt.c(20.8);
        TextStyle style = new TextStyle(color, fontSize, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, textAlign, lineHeight, null,
                null, null, 0, 0, null, 16580572, null);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.P();
        return style;
    }

    /**
     * Takes its color from R.color.primaryText and its line height from
     * R.dimen.headlineLineHeight, and uses a SystemFontFamily. It passes 0L for font size and sets
     * no size itself; only the H4 and H5 variants set one, from their own dimensions.
     */
    public static final TextStyle getNcHeadLine(Typography typography, androidx.compose.runtime.Composer composer, int i) {
        Intrinsics.checkNotNullParameter(typography, "<this>");
        composer.x(447901624);
        if (ComposerKt.H()) {
            ComposerKt.Q(447901624, i, -1, "org.valmedex.service.core.com.common.<get-ncHeadLine> (NCMaterialTextView.kt:19)");
        }
        SystemFontFamily fontFamily = androidx.compose.ui.text.font.FontFamily.h.b();
        long color = androidx.compose.ui.res.ColorResources_androidKt.a(R.color.primaryText, composer, 0);
        long lineHeight = TextUnitKt.d(androidx.compose.ui.res.PrimitiveResources_androidKt.a(R.dimen.headlineLineHeight, composer, 0));
        int textAlign = androidx.compose.ui.text.style.TextAlign.b.b();
        TextStyle style = new TextStyle(color, 0L, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, textAlign, lineHeight, null,
                null, null, 0, 0, null, 16580574, null);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.P();
        return style;
    }

    /**
     * Built from getNcHeadLine's result with a size from R.dimen.headlineH4TextSize, a new line
     * height and the alignment value passed again. It passes no color or font family of its own.
     */
    public static final TextStyle getNcHeadLineH4(Typography typography, androidx.compose.runtime.Composer composer, int i) {
        Intrinsics.checkNotNullParameter(typography, "<this>");
        composer.x(91928376);
        if (ComposerKt.H()) {
            ComposerKt.Q(91928376, i, -1, "org.valmedex.service.core.com.common.<get-ncHeadLineH4> (NCMaterialTextView.kt:73)");
        }
        TextStyle headLine = getNcHeadLine(androidx.compose.material3.MaterialTheme.a.c(composer, androidx.compose.material3.MaterialTheme.b), composer, 0);
        long fontSize = TextUnitKt.d(androidx.compose.ui.res.PrimitiveResources_androidKt.a(R.dimen.headlineH4TextSize, composer, 0));
        // H4 and H5 both take their line height from R.dimen.headlineSmallLineHeight, so changing
        // it affects both.
        long lineHeight = TextUnitKt.d(androidx.compose.ui.res.PrimitiveResources_androidKt.a(R.dimen.headlineSmallLineHeight, composer, 0));
        TextStyle style = TextStyle.c(headLine, 0L, fontSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0,
                androidx.compose.ui.text.style.TextAlign.b.b(), lineHeight, null, null, null, 0, 0, null, 16580605, null);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.P();
        return style;
    }

    /**
     * Nests three getters: this one calls H4, which calls getNcHeadLine. Each inner call closes
     * its own composer group before returning, so the groups stay balanced.
     */
    public static final TextStyle getNcHeadLineH4LowEmphasis(Typography typography, androidx.compose.runtime.Composer composer, int i) {
        Intrinsics.checkNotNullParameter(typography, "<this>");
        composer.x(-1314693884);
        if (ComposerKt.H()) {
            ComposerKt.Q(-1314693884, i, -1, "org.valmedex.service.core.com.common.<get-ncHeadLineH4LowEmphasis> (NCMaterialTextView.kt:94)");
        }
        // Only the color changes, to R.color.secondaryText.
        TextStyle style = TextStyle.c(getNcHeadLineH4(androidx.compose.material3.MaterialTheme.a.c(composer, androidx.compose.material3.MaterialTheme.b), composer, 0), androidx.compose.ui.res.ColorResources_androidKt.a(R.color.secondaryText, composer, 0), 0L, null, null, null, null, null,
                0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.P();
        return style;
    }

    /**
     * Every argument after the H4 style is left at zero or null, so, unlike the low-emphasis
     * variant, no color is supplied here.
     */
    public static final TextStyle getNcHeadLineH4MediumEmphasis(Typography typography, androidx.compose.runtime.Composer composer, int i) {
        Intrinsics.checkNotNullParameter(typography, "<this>");
        composer.x(-439785960);
        if (ComposerKt.H()) {
            ComposerKt.Q(-439785960, i, -1, "org.valmedex.service.core.com.common.<get-ncHeadLineH4MediumEmphasis> (NCMaterialTextView.kt:89)");
        }
        TextStyle style = TextStyle.c(getNcHeadLineH4(androidx.compose.material3.MaterialTheme.a.c(composer, androidx.compose.material3.MaterialTheme.b), composer, 0), 0L, 0L, null, null, null, null, null, 0L, null, null, null,
                0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777215, null);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.P();
        return style;
    }

    /**
     * Built from getNcHeadLine directly, not from H4. It sets a size from
     * R.dimen.headlineH5TextSize, and, unlike H4, passes 0 rather than the alignment value.
     */
    public static final TextStyle getNcHeadLineH5(Typography typography, androidx.compose.runtime.Composer composer, int i) {
        Intrinsics.checkNotNullParameter(typography, "<this>");
        composer.x(-1087739048);
        if (ComposerKt.H()) {
            ComposerKt.Q(-1087739048, i, -1, "org.valmedex.service.core.com.common.<get-ncHeadLineH5> (NCMaterialTextView.kt:101)");
        }
        TextStyle style = TextStyle.c(getNcHeadLine(androidx.compose.material3.MaterialTheme.a.c(composer, androidx.compose.material3.MaterialTheme.b), composer, 0), 0L, TextUnitKt.d(androidx.compose.ui.res.PrimitiveResources_androidKt.a(R.dimen.headlineH5TextSize, composer, 0)), null, null, null, null,
                null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.d(androidx.compose.ui.res.PrimitiveResources_androidKt.a(R.dimen.headlineSmallLineHeight, composer, 0)), null, null,
                null, 0, 0, null, 16646141, null);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.P();
        return style;
    }

    /**
     * Unlike getNcHeadLineH4MediumEmphasis, this medium-emphasis getter does supply a color.
     */
    public static final TextStyle getNcHeadLineH5MediumEmphasis(Typography typography, androidx.compose.runtime.Composer composer, int i) {
        Intrinsics.checkNotNullParameter(typography, "<this>");
        composer.x(560222200);
        if (ComposerKt.H()) {
            ComposerKt.Q(560222200, i, -1, "org.valmedex.service.core.com.common.<get-ncHeadLineH5MediumEmphasis> (NCMaterialTextView.kt:129)");
        }
        // Takes H5 and replaces only the color, with R.color.secondaryText.
        TextStyle style = TextStyle.c(getNcHeadLineH5(androidx.compose.material3.MaterialTheme.a.c(composer, androidx.compose.material3.MaterialTheme.b), composer, 0), androidx.compose.ui.res.ColorResources_androidKt.a(R.color.secondaryText, composer, 0), 0L, null, null, null, null, null,
                0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.P();
        return style;
    }

    /**
     * Same arguments as getGuideToolbarStyle; the two differ only in color, here
     * R.color.primaryText.
     */
    public static final TextStyle getToolbarStyle(Typography typography, androidx.compose.runtime.Composer composer, int i) {
        Intrinsics.checkNotNullParameter(typography, "<this>");
        composer.x(-699524264);
        if (ComposerKt.H()) {
            ComposerKt.Q(-699524264, i, -1, "org.valmedex.service.core.com.common.<get-toolbarStyle> (NCMaterialTextView.kt:204)");
        }
        androidx.compose.ui.text.font.FontFamily fontFamily = TextStyleKt.getFontFamily();
        long color = androidx.compose.ui.res.ColorResources_androidKt.a(R.color.primaryText, composer, 0);
        int textAlign = androidx.compose.ui.text.style.TextAlign.b.b();
        long fontSize = TextUnitKt.d(androidx.compose.ui.res.PrimitiveResources_androidKt.a(R.dimen.toolbarTextSize, composer, 0));
        // Same fixed value as in getGuideToolbarStyle; the two toolbar styles only stay matched if
        // both are edited together.
        long lineHeight = TextUnitKt.c(20.8);
        TextStyle style = new TextStyle(color, fontSize, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, textAlign, lineHeight, null,
                null, null, 0, 0, null, 16580572, null);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.P();
        return style;
    }
}
