/*
 * Stores a pair of ints in two MutableIntState fields. Both start at Integer.MAX_VALUE until
 * a(first, second) writes first into a and second into b.
 */
package lazylist;

import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.MutableIntState;

public final class c_2 implements b_2 {
    private MutableIntState a = SnapshotIntStateKt.a(Integer.MAX_VALUE);
    private MutableIntState b = SnapshotIntStateKt.a(Integer.MAX_VALUE);

    public final void a(int first, int second) {
        this.a.e(first);
        this.b.e(second);
    }
}
