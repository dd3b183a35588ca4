package lazylist;

import U6.Function1;

public final class i_2 implements f0.n_2.a_2 {
    private final Function1 a;
    private final Function1 b;
    private final U6.r_2 c;

    /**
     * Stores the key, type and content functions; the getters return them as given.
     */
    public i_2(Function1 key, Function1 type, U6.r_2 content) {
        this.a = key;
        this.b = type;
        this.c = content;
    }

    public final U6.r_2 a() {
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
