/*
 * Pairs a throwable with a coroutine context; every context operation acts on the wrapped context
 * alone, so the throwable is reachable only through the public field.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine context that carries an exception and delegates all context operations.
 */
public final class ExceptionContext implements CoroutineContext {
    public final Throwable cause;
    private final CoroutineContext delegate;

    public ExceptionContext(Throwable cause, CoroutineContext delegate) {
        this.cause = cause;
        this.delegate = delegate;
    }

    /**
     * Results are the delegate's own and are not wrapped again with this cause.
     */
    @Override public CoroutineContext minusKey(Key key) { return delegate.minusKey(key); }
    @Override public Element get(Key key) { return delegate.get(key); }
    @Override public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> op) {
        return delegate.fold(initial, op);
    }
    @Override public CoroutineContext plus(CoroutineContext context) { return delegate.plus(context); }
}
