/*
 * Composable factory for a ZoomState. Each of the low three bits of $default replaces the matching
 * argument with a default before the state is built or reused.
 */
package zoomable;

import androidx.compose.ui.geometry.Size;

import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.animation.core.DecayAnimationSpecKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public abstract class ZoomStateKt {
    public static final ZoomState rememberZoomState(float maxScale, long contentSize, DecayAnimationSpec initialOffset, Composer $composer, int $changed, int $default) {
        $composer.x(1610449504);
        // Bit 1 gives maxScale 5.0f, bit 2 gives contentSize from Size.b.b(), and bit 4 gives the
        // result of DecayAnimationSpecKt.b; for example, $default 5 replaces maxScale and
        // initialOffset and keeps the given contentSize.
        if ((($default & 1) != 0)) {
            maxScale = 5.0f;
        }
        if ((($default & 2) != 0)) {
            contentSize = Size.b.b();
        }
        if ((($default & 4) != 0)) {
            initialOffset = DecayAnimationSpecKt.b(0.0f, 0.0f, 3, null);
        }
        if (ComposerKt.H()) {
            ComposerKt.Q(1610449504, $changed, -1, "org.valmedex.service.nci.viewpdf.zoomable.rememberZoomState (ZoomState.kt:274)");
        }
        Object value = $composer.y();
        // A new ZoomState is built and passed to $composer.p only when y() returns the value of
        // Composer.a.a(); any other value is cast and returned as the state.
        if (value == Composer.a.a()) {
            value = new ZoomState(maxScale, contentSize, initialOffset, null);

            $composer.p(value);

        }
        ZoomState state = (ZoomState) value;
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        $composer.P();
        return state;
    }
}
