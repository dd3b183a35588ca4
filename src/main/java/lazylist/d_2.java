package lazylist;

import H6.Unit;

import L6.Continuation;

import M6.IntrinsicsKt;

import f0.E_2;

public abstract class d_2 {
    public static final E_2 a(LazyListState lazyListState, boolean reversed) {
        return new E_2() {
            @Override
            public boolean a() {
                return lazyListState.a();
            }

            @Override
            public Object c(int index, Continuation continuation) {
                Object result = LazyListState.I(lazyListState, index, 0, continuation, 2, null);
                // A result identical to IntrinsicsKt.e() is passed through unchanged; any other
                // result is replaced by Unit.
                if (result == IntrinsicsKt.e()) {
                    return result;
                }
                return Unit.INSTANCE;
            }

            @Override
            public e1.b_2 d() {
                // The reversed flag only swaps the signs: (-1, 1) when reversed, (1, -1)
                // otherwise.
                if (reversed) {
                    return new e1.b_2(-1, 1);
                }
                return new e1.b_2(1, -1);
            }

            @Override
            public int e() {
                return lazyListState.q();
            }

            @Override
            public Object g(float delta, Continuation continuation) {
                Object result = b0.x_2.b(lazyListState, delta, null, continuation, 2, null);
                if (result == IntrinsicsKt.e()) {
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
