package lazylist;

import p0.Z0_2;
import p0.j0_2;

public final class c_2 implements b_2 {
    /**
     * Both values start at Integer.MAX_VALUE until a(first, second) sets them.
     */
    private j0_2 a = Z0_2.a(Integer.MAX_VALUE);
    private j0_2 b = Z0_2.a(Integer.MAX_VALUE);

    public final void a(int first, int second) {
        this.a.e(first);
        this.b.e(second);
    }
}
