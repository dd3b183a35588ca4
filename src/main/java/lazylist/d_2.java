/*
 * Adapts a LazyListState to LazyLayoutSemanticState. The returned object forwards a(), e() and h()
 * to the state's a(), q() and p(). It passes index and delta requests to continuation-taking calls
 * and reports a CollectionInfo whose two counts swap on the reversed flag.
 */
package lazylist;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState;

public abstract class d_2 {
    /**
     * Both arguments are captured once, so a later change to the reversed flag needs a new
     * adapter.
     */
    public static final LazyLayoutSemanticState a(LazyListState lazyListState, boolean reversed) {
        return new LazyLayoutSemanticState() {
            @Override
            public boolean a() {
                return lazyListState.a();
            }

            @Override
            public Object c(int index, Continuation continuation) {
                Object result = LazyListState.I(lazyListState, index, 0, continuation, 2, null);
                // A result identical to IntrinsicsKt.getCOROUTINE_SUSPENDED() is passed through unchanged; any other
                // result is replaced by Unit.
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                return Unit.INSTANCE;
            }

            @Override
            public androidx.compose.ui.semantics.CollectionInfo d() {
                // reversed gives CollectionInfo(-1, 1); otherwise the result is CollectionInfo(1,
                // -1).
                if (reversed) {
                    return new androidx.compose.ui.semantics.CollectionInfo(-1, 1);
                }
                return new androidx.compose.ui.semantics.CollectionInfo(1, -1);
            }

            @Override
            public int e() {
                return lazyListState.q();
            }

            @Override
            public Object g(float delta, Continuation continuation) {
                Object result = androidx.compose.foundation.gestures.ScrollExtensionsKt.b(lazyListState, delta, null, continuation, 2, null);
                // Same rule as for the index request: the suspension marker is returned as is, and
                // any other result becomes Unit.
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                return Unit.INSTANCE;
            }

            @Override
            public int h() {
                return lazyListState.p();
            }
        };
    }
}
