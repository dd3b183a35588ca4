package app.lock;

import kotlin.jvm.functions.Function1;

/**
 * A common interface for thread locks.
 */
public interface Mutex {

    /**
     * The one shared factory, reachable as Mutex.factory.
     */
    MutexFactory factory = MutexFactory.instance;

    void unlock();

    void lock();

    /**
     * Creates a [CancellableLock] when both callbacks are given, else a plain [LockWrapper].
     */
    public static final class MutexFactory {
        static final MutexFactory instance = new MutexFactory();

        private MutexFactory() {}

        /**
         * If either callback is null this gives a plain LockWrapper. Both are needed for the
         * polling CancellableLock.
         */
        public final LockWrapper create(Runnable checkCancelled, Function1 interruptedHandler) {
            if (checkCancelled == null || interruptedHandler == null) {
                return new LockWrapper(null, 1, null);
            }
            return new CancellableLock(checkCancelled, interruptedHandler);
        }
    }
}
