package lazylist;

import kotlin.jvm.functions.Function1;

public final class i_2 implements androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent.Interval {
    private final Function1 a;
    private final Function1 b;
    private final kotlin.jvm.functions.Function4 c;

    /**
     * Stores the key, type and content functions; the getters return them as given.
     */
    public i_2(Function1 key, Function1 type, kotlin.jvm.functions.Function4 content) {
        this.a = key;
        this.b = type;
        this.c = content;
    }

    public final kotlin.jvm.functions.Function4 a() {
        return this.c;
    }

    @Override
    public Function1 getKey() {
        return this.a;
    }

    @Override
    public Function1 getType() {
        return this.b;
    }
}
