/*
 * Builds Trace and TraceCounter objects with a caller-supplied TraceSink, or, in the default
 * variants, with the singleton NullTraceSink, whose onEvent only checks its argument for null.
 */
package app.trace;

import kotlin.jvm.internal.Intrinsics;

public abstract class TraceFactory {
    public static final Trace createDefaultTrace(boolean enabled) {
        return createTrace(enabled, TraceSink.NullTraceSink.INSTANCE);
    }

    /**
     * A null sink fails this parameter check before any Trace is built.
     */
    public static final Trace createTrace(boolean enabled, TraceSink trace) {
        Intrinsics.checkNotNullParameter(trace, "trace");
        return new Trace(enabled, trace);
    }

    public static final TraceCounter createDefaultCounter(int maxValues) {
        return createCounter(maxValues, TraceSink.NullTraceSink.INSTANCE);
    }

    public static final TraceCounter createCounter(int maxValues, TraceSink trace) {
        Intrinsics.checkNotNullParameter(trace, "trace");
        return new TraceCounter(maxValues, trace);
    }
}
