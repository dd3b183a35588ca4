/*
 * Forwards each value a flow emits into a send channel, so collecting the flow feeds the channel
 * and the collector waits whenever the send has to wait.
 */
package app.flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.channels.SendChannel;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * FlowCollector that sends each emitted value to a channel.
 */
public final class ActionCollector implements FlowCollector {
    private final SendChannel action;

    public ActionCollector(SendChannel action) {
        this.action = action;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object result = action.send(value, continuation);
        // A suspended send passes the suspend marker back so the caller waits; otherwise the
        // finished send reports Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        return Unit.INSTANCE;
    }
}
