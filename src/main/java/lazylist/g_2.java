package lazylist;

import I6.CollectionsKt;

import X0.L_2;

import java.util.Collection;

public final class g_2 implements f0.l_2 {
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
        L_2 remeasurement = a.A();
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
        // Never below 0; for example, p() of 5 with count 2 gives 3.
        return Math.max(0, a.p() - this.b);
    }

    @Override
    public int e() {
        // Capped at a() - 1; with a() of 10, index 8 plus count 2 gives 9.
        return Math.min(a() - 1, ((m_2) CollectionsKt.t0(a.u().c())).getIndex() + this.b);
    }
}
