package app.flow;

import kotlin.coroutines.Continuation;

/**
 * Base class that checks a value and returns the continuations that belong to an event.
 */
public abstract class ContinuationSelector {
    public abstract boolean matches(Object value);
    public abstract Continuation[] selectContinuations(Object event);
}
