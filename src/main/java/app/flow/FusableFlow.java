package app.flow;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlinx.coroutines.flow.Flow;

/**
 * Flow that can be fused with a context, a capacity and a buffer overflow strategy.
 */
public interface FusableFlow extends Flow {
    /**
     * Returns a flow that uses the given context, capacity and buffer overflow strategy.
     */
    Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

    /** Default-argument helper: each set bit in the mask selects the default for that argument. */
    abstract class FusableFlowDefaults {
        /**
         * Bit 0 defaults the context to EmptyCoroutineContext, bit 1 the capacity to -3, and bit 2
         * the overflow to SUSPEND. Example: mask 0b101 keeps the given capacity and defaults the
         * other two.
         */
        public static Flow fuse(FusableFlow self, CoroutineContext context, int capacity,
                                BufferOverflow onBufferOverflow, int mask, Object marker) {
            // A non-null marker means a super call, which this helper refuses.
            if (marker != null) throw new UnsupportedOperationException(
                "Super calls with default arguments not supported in this target, function: fuse");
            return self.fuse(
                (mask & 0b001) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (mask & 0b010) != 0 ? -3 : capacity,
                (mask & 0b100) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow
            );
        }
    }
}
