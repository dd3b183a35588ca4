package app.flow;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlinx.coroutines.flow.SharedFlowImpl;

import kotlinx.coroutines.flow.StateFlow;

/**
 * StateFlow of an Int value backed by kotlinx.coroutines.flow.SharedFlowImpl.
 */
final class IntStateFlow extends SharedFlowImpl implements StateFlow {
    public IntStateFlow(int initialValue) {
        // Replay 1 keeps only the latest value. DROP_OLDEST discards old values instead of
        // suspending when the buffer is full.
        super(1, 1, BufferOverflow.DROP_OLDEST);
        // Seeds the replay slot, so getValue has a value from construction on.
        tryEmit(initialValue);
    }

    /**
     * The current value of this StateFlow.
     */
    @Override
    public Integer getValue() {
        // getLastReplayedLocked expects the flow's lock, which is held here through this.
        synchronized (this) {
            return (Integer) getLastReplayedLocked();
        }
    }

    /**
     * Adds delta to the current value and emits the result.
     * @return the result of tryEmit
     */
    public boolean addValue(int delta) {
        // Reading and emitting under one lock keeps concurrent addValue calls from losing an
        // update. The sum wraps on overflow: Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
        synchronized (this) {
            int current = (Integer) getLastReplayedLocked();
            return tryEmit(current + delta);
        }
    }
}
