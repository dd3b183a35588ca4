/*
 * Keeps one g_2 per call site and rebuilds it only when the list state or the item count changes.
 * rememberLazyListBeyondBoundsState calls composer.x twice and composer.P twice in nested order,
 * so the pairs must stay balanced.
 */
package lazylist;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public abstract class LazyListBeyondBoundsModifierKt {
    public static final androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsState rememberLazyListBeyondBoundsState(LazyListState lazyListState, int beyondBoundsItemCount, Composer composer, int changed) {
        composer.x(-1877443446);
        if (ComposerKt.H()) {
            ComposerKt.Q(-1877443446, changed, -1, "androidx.compose.foundation.lazy.rememberLazyListBeyondBoundsState (LazyListBeyondBoundsModifier.kt:26)");
        }
        // The count is boxed so it can be checked with Q like the state.
        Integer count = Integer.valueOf(beyondBoundsItemCount);
        composer.x(511388516);
        // | rather than || runs both Q checks every time. The value from y() is replaced when
        // either check reports true or when it is the Composer.a.a() sentinel.
        boolean inputsChanged = composer.Q(lazyListState) | composer.Q(count);
        Object remembered = composer.y();
        if (inputsChanged || remembered == Composer.a.a()) {
            remembered = new g_2(lazyListState, beyondBoundsItemCount);
            composer.p(remembered);
        }
        composer.P();
        g_2 boundsState = (g_2) remembered;
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.P();
        return boundsState;
    }
}
