/*
 * Provides one shared continuation whose context is empty and which ignores whatever it is resumed
 * with.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * A no-op continuation with an empty context.
 */
final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    private static final CoroutineContext EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;

    private EmptyContinuation() {}

    @Override
    public CoroutineContext getContext() { return EMPTY_CONTEXT; }

    /**
     * The result, whether a value or a failure, is dropped and never rethrown.
     */
    @Override
    public void resumeWith(Object result) { }
}
