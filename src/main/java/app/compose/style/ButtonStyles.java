/*
 * Exposes a composition local whose default throws, and builds the primary ButtonStyle from color
 * and dimension resources read through the composer. primaryButtonStyle opens a replaceable group,
 * brackets the work with trace start and end events only while tracing is in progress, and closes
 * the group before returning. The start and end calls must stay paired on every path through the
 * method.
 */
package app.compose.style;

import androidx.annotation.NonNull;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import resources.R;

import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;

import androidx.compose.foundation.layout.PaddingValues;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.CompositionLocalKt;

import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

public abstract class ButtonStyles {

    /**
     * The default factory passed in is NoButtonStyleProvider.INSTANCE, so a lookup that falls back
     * to the default throws IllegalStateException instead of returning a style.
     */
    private static final ProvidableCompositionLocal defaultStyleProvider =
            CompositionLocalKt.d(null, NoButtonStyleProvider.INSTANCE, 1, null);

    @NonNull
    public static final ProvidableCompositionLocal localButtonStyle() {
        return defaultStyleProvider;
    }

    @NonNull
    public static final ButtonStyle primaryButtonStyle(@NonNull Composer composer, int changed) {
        // The same key is reused in traceEventStart, and endReplaceableGroup near the return
        // closes this group; an early return between them would leave the group open.
        composer.startReplaceableGroup(-1646689127);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1646689127, changed, -1, "org.valmedex.service.nci.appguideance.utils.primaryButtonStyle (AppButtonStyle.kt:31)");
        }

        // Colors and dimensions come from resources, so configuration-specific resource values
        // change the style; only the width and height below are fixed in code.
        long primaryColor = ColorResources_androidKt.a(R.color.primaryColor, composer, 0);
        long contentColor = ColorResources_androidKt.a(R.color.contentColor, composer, 0);
        long borderColor = ColorResources_androidKt.a(R.color.borderColor, composer, 0);
        float cornerRadius = PrimitiveResources_androidKt.a(R.dimen.cornerRadius, composer, 0);
        // buttonPadding is read twice and used for both padding arguments.
        PaddingValues padding = PaddingKt.b(PrimitiveResources_androidKt.a(R.dimen.buttonPadding, composer, 0), PrimitiveResources_androidKt.a(R.dimen.buttonPadding, composer, 0));
        long fontSize = TextUnitKt.d(PrimitiveResources_androidKt.a(R.dimen.textSize, composer, 0));
        long lineHeight = TextUnitKt.d(PrimitiveResources_androidKt.a(R.dimen.lineHeight, composer, 0));
        long letterSpacing = TextUnitKt.e(0);
        TextStyle textStyle = new TextStyle(0L, fontSize, null, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null,
                null, null, 0, 0, null, 16646013, null);
        // Width 328 and height 44 are literal dp values, so resource overrides do not affect the
        // button size.
        float width = Dp.k(328);
        float height = Dp.k(44);
        ButtonStyle buttonStyle = new ButtonStyle(primaryColor, contentColor, borderColor, cornerRadius, padding, textStyle, width, height, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        composer.endReplaceableGroup();
        return buttonStyle;
    }
}
