/*
 * Builds a Modifier from the caller's interaction source, indication, enabled flag, role, click
 * handler and selected flag, chained onto the given modifier. The click arguments go to
 * ClickableKt.c on top of Modifier.a_5. That result goes to SemanticsModifierKt.d together with a
 * lambda carrying the selected flag. The outcome is passed with the given modifier and an
 * inspector lambda to InspectableValueKt.b.
 */
package compose.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import androidx.compose.foundation.Indication;

import androidx.appcompat.app.w_2;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.platform.InspectorInfo;

import androidx.compose.foundation.interaction.MutableInteractionSource;

import androidx.compose.ui.semantics.Role;

public abstract class ComposeModifiers {
    public static final Modifier applyAccessibility(Modifier modifier, boolean selected, MutableInteractionSource interactionSource, Indication indication, boolean enabled, Role role, Function0 onClick) {
        final class FallbackLambda extends Lambda implements Function1 {
            public FallbackLambda() {
                super(1);
            }

            public final void apply(InspectorInfo requireInspectableInfo) {
                throw null;
            }

            @Override
            public Object invoke(Object p1) {
                w_2.a(p1);
                this.apply(null);
                return Unit.INSTANCE;
            }
        }
        // Captures the method's selected parameter and hands it, with the receiver, to
        // SemanticsPropertiesKt.w each time it runs.
        final class SemanticsLambda extends Lambda implements Function1 {
            SemanticsLambda() {
                super(1);
            }

            public final void apply(androidx.compose.ui.semantics.SemanticsPropertyReceiver semantics) {
                androidx.compose.ui.semantics.SemanticsPropertiesKt.w(semantics, selected);
            }

            @Override
            public Object invoke(Object p1) {
                // Function1 delivers the argument as Object, so any argument that is not a
                // SemanticsPropertyReceiver fails this cast with ClassCastException.
                apply((androidx.compose.ui.semantics.SemanticsPropertyReceiver) p1);
                return Unit.INSTANCE;
            }
        }
        // The fallback lambda is passed only when InspectableValueKt.c() is true. Otherwise the value from
        // InspectableValueKt.a() is used.
        return InspectableValueKt.b(modifier, InspectableValueKt.c() ? new FallbackLambda() : InspectableValueKt.a(), androidx.compose.ui.semantics.SemanticsModifierKt.d(ClickableKt.c(Modifier.a_5, interactionSource, indication, enabled, null, role, onClick, 8, null), false, new SemanticsLambda(), 1, null));
    }
}
