/*
 * Wraps a Lock so a thread waiting for it can be called off. lock() retries a timed tryLock and
 * runs the checkCancelled callback after each failed attempt. An InterruptedException goes to the
 * handler instead of propagating.
 */
package app.lock;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A [LockWrapper] that polls the lock at 50ms intervals.
 */
public final class CancellableLock extends LockWrapper {
    private final Runnable checkCancelled;
    private final Function1 interruptedHandler;

    public CancellableLock(Lock lock, Runnable checkCancelled, Function1 interruptedExceptionHandler) {
        super(lock);
        Intrinsics.checkNotNullParameter(lock, "lock");
        Intrinsics.checkNotNullParameter(checkCancelled, "checkCancelled");
        Intrinsics.checkNotNullParameter(interruptedExceptionHandler, "interruptedExceptionHandler");
        this.checkCancelled = checkCancelled;
        this.interruptedHandler = interruptedExceptionHandler;
    }

    public CancellableLock(Runnable checkCancelled, Function1 interruptedExceptionHandler) {
        this(new ReentrantLock(), checkCancelled, interruptedExceptionHandler);
        Intrinsics.checkNotNullParameter(checkCancelled, "checkCancelled");
        Intrinsics.checkNotNullParameter(interruptedExceptionHandler, "interruptedExceptionHandler");
    }

    @Override
    public void lock() {
        try {
            // The loop ends only when tryLock succeeds or an exception escapes, such as one thrown
            // by checkCancelled; a callback that just returns keeps the thread waiting.
            while (!getLock().tryLock(50L, TimeUnit.MILLISECONDS)) {
                this.checkCancelled.run();
            }
        } catch (InterruptedException e) {
            // After the handler returns, lock() returns normally without holding the lock.
            this.interruptedHandler.invoke(e);
        }
    }
}
