/*
 * Base event sink whose default onEvent only rejects a null event; NullTraceSink is a singleton
 * that keeps this behavior.
 */
package app.trace;

import kotlin.jvm.internal.Intrinsics;

public abstract class TraceSink {
    public void onEvent(Object event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }

    public static final class NullTraceSink extends TraceSink {
        public static final NullTraceSink INSTANCE = new NullTraceSink();

        private NullTraceSink() {
        }
    }
}
