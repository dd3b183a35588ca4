/*
 * Holds one LazyListState in a final field set by the constructor.
 */
package lazylist;

public final class e_2 {
    private final LazyListState a;

    public e_2(LazyListState lazyListState) {
        this.a = lazyListState;
    }
}
