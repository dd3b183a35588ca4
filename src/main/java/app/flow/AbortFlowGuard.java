package app.flow;

import kotlinx.coroutines.flow.internal.AbortFlowException;

/**
 * Rethrows an {@link AbortFlowException} unless it belongs to the given owner.
 */
public abstract class AbortFlowGuard {
    /**
     * Owners are compared by identity. Only an abort whose owner is self is swallowed; any other
     * AbortFlowException keeps propagating.
     */
    public static void rethrowUnlessMatch(AbortFlowException e, Object self) {
        if (e.owner != self) throw e;
    }
}
