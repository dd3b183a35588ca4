package app.flow;

import kotlinx.coroutines.internal.Symbol;

/**
 * Marker symbols used by the flow implementation.
 */
public abstract class FlowSymbols {
    /**
     * Each marker is a separate instance, so a value can be checked against it by reference.
     */
    public static final Symbol NULL = new Symbol("NULL");

    public static final Symbol UNINITIALIZED = new Symbol("UNINITIALIZED");

    public static final Symbol DONE = new Symbol("DONE");
}
