/*
 * Holds two shared constants and the remembered factory for LazyListState. The static block builds
 * one t_2 from an empty, zero-sized MeasureResult, an empty item list and vertical orientation.
 * b() hands that same instance to every caller, and a() returns the float computed once from
 * Dp.k(1). rememberLazyListState turns defaulted index and offset into 0 and remembers an
 * initializer keyed on those two values. It then passes that initializer to RememberSaveableKt.c
 * with the saver from LazyListState.B.a().
 */
package lazylist;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.compose.ui.layout.MeasureResult;

import java.util.List;
import java.util.Map;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public abstract class LazyListStateKt {
    private static final float a = androidx.compose.ui.unit.Dp.k(1);
    private static final t_2 b;

    static {
        // The width and height fields are never assigned, so both read 0. p() gives an empty map
        // and q() does nothing.
        MeasureResult emptyResult = new MeasureResult() {
            private int a;
            private int b;
            private final Map c = MapsKt.emptyMap();

            @Override
            public int getHeight() {
                return this.b;
            }

            @Override
            public int getWidth() {
                return this.a;
            }

            @Override
            public Map p() {
                return this.c;
            }

            @Override
            public void q() {
            }
        };
        List emptyItems = CollectionsKt.emptyList();
        androidx.compose.foundation.gestures.Orientation orientation = androidx.compose.foundation.gestures.Orientation.Vertical;
        t_2 emptyLayout = new t_2(null, 0, false, 0.0f, emptyResult, 0.0f, false, emptyItems, 0, 0, 0, false, orientation, 0, 0);
        b = emptyLayout;
    }

    public static final float a() {
        return a;
    }

    public static final t_2 b() {
        return b;
    }

    public static final LazyListState rememberLazyListState(int initialIndex, int initialOffset, Composer composer, int changed, int defaults) {
        final int index;
        final int offset;
        composer.x(1470655220);
        // Bit 0 of defaults zeroes index and bit 1 zeroes offset. LazyColumn passes 3, which gives
        // (0, 0).
        if ((defaults & 1) != 0) {
            index = 0;
        } else {
            index = initialIndex;
        }
        if ((defaults & 2) != 0) {
            offset = 0;
        } else {
            offset = initialOffset;
        }
        if (ComposerKt.H()) {
            ComposerKt.Q(1470655220, changed, -1, "androidx.compose.foundation.lazy.rememberLazyListState (LazyListState.kt:77)");
        }
        // The empty inputs array and the saver go to RememberSaveableKt.c together with the
        // initializer.
        Object[] inputs = new Object[0];
        androidx.compose.runtime.saveable.Saver saver = LazyListState.B.a();
        composer.x(-1648357620);
        // The remembered value is the initializer, not the state. It is rebuilt when d reports a
        // change for index or offset, or when the slot holds the Composer.a.a() sentinel. index
        // and offset are final so the local class can capture them.
        boolean inputsChanged = composer.d(index) | composer.d(offset);
        Object remembered = composer.y();
        if (inputsChanged || remembered == Composer.a.a()) {
            final class InitializerLazyListState extends Lambda implements Function0 {
                InitializerLazyListState() {
                    super(0);
                }

                @Override
                public final LazyListState invoke() {
                    return new LazyListState(index, offset);
                }
            }
            remembered = new InitializerLazyListState();
            composer.p(remembered);
        }
        Function0 initializer = (Function0) remembered;
        // This P pairs with x(-1648357620); the final P pairs with the first x call.
        composer.P();
        LazyListState lazyListState = (LazyListState) androidx.compose.runtime.saveable.RememberSaveableKt.c(inputs, saver, null, initializer, composer, 72, 4);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.P();
        return lazyListState;
    }
}
