package app.flow;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

import kotlinx.coroutines.internal.ScopeCoroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Scope coroutine that treats a {@link ChildCancelledException} from a child as handled.
 */
final class ChildCancelHandler extends ScopeCoroutine {

    /**
     * @param context  parent coroutine context
     * @param uCont    continuation for the child job
     */
    public ChildCancelHandler(CoroutineContext context, Continuation uCont) {
        super(context, uCont);
    }

    /**
     * A ChildCancelledException from a child is reported as handled and does not reach G. Every
     * other cause is passed to G.
     */
    @Override
    public boolean childCancelled(Throwable cause) {
        if (cause instanceof ChildCancelledException) return true;
        return G(cause);
    }
}
