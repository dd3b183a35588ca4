package app.flow;

import kotlin.coroutines.Continuation;

/**
 * Shared empty array of continuations.
 */
public abstract class NoContinuations {
    /**
     * Zero-length and shared, so callers can return it instead of allocating a new empty array on
     * each call.
     */
    public static final Continuation[] EMPTY = new Continuation[0];
}
