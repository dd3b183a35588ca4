/*
 * Collects intervals. The constructor runs function1 with this, so the function can call a(count,
 * key, type, content) any number of times. Each call adds an i_2 for count items through c(),
 * which returns the single MutableIntervalList a.
 */
package lazylist;

import androidx.compose.foundation.lazy.layout.MutableIntervalList;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class j_2 extends androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent implements w_2 {
    private List b;
    /**
     * Field initializers run before the constructor body, so a already exists when function1 calls
     * a(...).
     */
    private final MutableIntervalList a = new MutableIntervalList();

    @Override
    public void a(int count, Function1 key, Function1 type, kotlin.jvm.functions.Function4 content) {
        c().c(count, new i_2(key, type, content));
    }

    /**
     * Returns an empty list while b is null.
     */
    public final List f() {
        List list = this.b;
        if (list == null) {
            return CollectionsKt.emptyList();
        }
        return list;
    }

    @Override
    public MutableIntervalList c() {
        return this.a;
    }

    public j_2(Function1 function1) {
        function1.invoke(this);
    }
}
