/*
 * Reports bounds for a LazyListState widened by a fixed item count b. d() and e() extend p() and
 * the last entry of u().c() by b items, clamped to 0 and to a() - 1. b() asks the state's
 * Remeasurement, when one exists, to run f().
 */
package lazylist;

import kotlin.collections.CollectionsKt;

import androidx.compose.ui.layout.Remeasurement;

import java.util.Collection;

public final class g_2 implements androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsState {
    private final LazyListState a;
    private final int b;

    public g_2(LazyListState lazyListState, int beyondBoundsItemCount) {
        this.a = lazyListState;
        this.b = beyondBoundsItemCount;
    }

    @Override
    public int a() {
        return a.u().b();
    }

    @Override
    public void b() {
        Remeasurement remeasurement = a.A();
        if (remeasurement != null) {
            remeasurement.f();
        }
    }

    @Override
    public boolean c() {
        return !((Collection) a.u().c()).isEmpty();
    }

    @Override
    public int d() {
        // Example: p() = 1 and b = 2 gives max(0, -1) = 0.
        return Math.max(0, a.p() - this.b);
    }

    @Override
    public int e() {
        // CollectionsKt.last throws NoSuchElementException on an empty list, so c() must be true
        // before this is called. Example: a() = 50, last index 40 and b = 2 give min(49, 42) = 42;
        // with last index 48 the result is 49.
        return Math.min(a() - 1, ((m_2) CollectionsKt.last(a.u().c())).getIndex() + this.b);
    }
}
