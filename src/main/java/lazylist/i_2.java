/*
 * Holds one interval's key, type and content functions, built by j_2.a. getKey and getType expose
 * the first two for the interval contract, and a() returns the four-argument content.
 */
package lazylist;

import kotlin.jvm.functions.Function1;

public final class i_2 implements androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent.Interval {
    private final Function1 key;
    private final Function1 type;
    private final kotlin.jvm.functions.Function4 content;

    public i_2(Function1 key, Function1 type, kotlin.jvm.functions.Function4 content) {
        this.key = key;
        this.type = type;
        this.content = content;
    }

    public final kotlin.jvm.functions.Function4 a() {
        return this.content;
    }

    @Override
    public Function1 getKey() {
        return this.key;
    }

    @Override
    public Function1 getType() {
        return this.type;
    }
}
