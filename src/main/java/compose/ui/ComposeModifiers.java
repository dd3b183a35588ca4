package compose.ui;

import H6.F_2;

import U6.a_2;
import U6.l_2;

import V6.u_2;

import a0.s_2;

import androidx.appcompat.app.w_2;
import androidx.compose.foundation.e_2;
import androidx.compose.ui.d_2;
import androidx.compose.ui.platform.h0_2;
import androidx.compose.ui.platform.j0_2;

import c0.m_2;

import e1.f_2;

public abstract class ComposeModifiers {
    /**
     * Wraps the modifier with the interaction source, indication, enabled flag, role and onClick,
     * plus a semantics block that receives the selected flag.
     */
    public static final d_2 applyAccessibility(d_2 modifier, boolean selected, m_2 interactionSource, s_2 indication, boolean enabled, f_2 role, a_2 onClick) {
        final class FallbackLambda extends u_2 implements l_2 {
            public FallbackLambda() {
                super(1);
            }

            public final void apply(j0_2 requireInspectableInfo) {
                throw null;
            }

            @Override
            public Object invoke(Object p1) {
                w_2.a(p1);
                this.apply(null);
                return F_2.a;
            }
        }
        final class SemanticsLambda extends u_2 implements l_2 {
            SemanticsLambda() {
                super(1);
            }

            public final void apply(e1.u_2 semantics) {
                e1.s_2.w(semantics, selected);
            }

            @Override
            public Object invoke(Object p1) {
                apply((e1.u_2) p1);
                return F_2.a;
            }
        }
        // The fallback lambda is passed only when h0_2.c() is true. Otherwise the value from
        // h0_2.a() is used.
        return h0_2.b(modifier, h0_2.c() ? new FallbackLambda() : h0_2.a(), e1.l_2.d(e_2.c(d_2.a_5, interactionSource, indication, enabled, null, role, onClick, 8, null), false, new SemanticsLambda(), 1, null));
    }
}
