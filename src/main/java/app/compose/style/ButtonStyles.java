package app.compose.style;

import androidx.annotation.NonNull;
import androidx.compose.foundation.layout.j_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import resources.R;

import c1.b_2;
import c1.f_2;

import d0.t_2;

import g1.I_2;

import p0.B0_2;
import p0.v_2;

import r1.h_2;
import r1.w_2;

/**
 * Holds the provider returned by localButtonStyle and builds the primary button style inside a
 * composition.
 */
public abstract class ButtonStyles {

    /**
     * Built once at class load from NoButtonStyleProvider.INSTANCE, whose invoke() always throws
     * IllegalStateException.
     */
    private static final B0_2 defaultStyleProvider =
            v_2.d(null, NoButtonStyleProvider.INSTANCE, 1, null);

    @NonNull
    public static final B0_2 localButtonStyle() {
        // The same object is returned on every call.
        return defaultStyleProvider;
    }

    @NonNull
    public static final ButtonStyle primaryButtonStyle(@NonNull Composer composer, int changed) {
        // The same key is passed to traceEventStart; keep the two in step. Any early return added
        // before endReplaceableGroup must still end the group, or the composer's group stack is
        // left unbalanced.
        composer.startReplaceableGroup(-1646689127);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1646689127, changed, -1, "org.valmedex.service.nci.appguideance.utils.primaryButtonStyle (AppButtonStyle.kt:31)");
        }

        long primaryColor = b_2.a(R.color.primaryColor, composer, 0);
        long contentColor = b_2.a(R.color.contentColor, composer, 0);
        long borderColor = b_2.a(R.color.borderColor, composer, 0);
        float cornerRadius = f_2.a(R.dimen.cornerRadius, composer, 0);
        // The buttonPadding dimension is read twice and passed as both arguments.
        t_2 padding = j_2.b(f_2.a(R.dimen.buttonPadding, composer, 0), f_2.a(R.dimen.buttonPadding, composer, 0));
        long fontSize = w_2.d(f_2.a(R.dimen.textSize, composer, 0));
        long lineHeight = w_2.d(f_2.a(R.dimen.lineHeight, composer, 0));
        long letterSpacing = w_2.e(0);
        I_2 textStyle = new I_2(0L, fontSize, null, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null,
                null, null, 0, 0, null, 16646013, null);
        float width = h_2.k(328);
        float height = h_2.k(44);
        ButtonStyle buttonStyle = new ButtonStyle(primaryColor, contentColor, borderColor, cornerRadius, padding, textStyle, width, height, null);
        // Ends the trace only under the same condition that started it, so start and end stay
        // paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        composer.endReplaceableGroup();
        return buttonStyle;
    }
}
