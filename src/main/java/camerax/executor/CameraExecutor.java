/*
 * Provides one shared Executor that queues tasks on a fixed pool of two threads named with a
 * running index. getInstance lazily builds the single instance with double-checked locking, and
 * execute hands each command straight to the pool.
 */
package camerax.executor;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared {@link Executor} backed by a fixed pool of two named I/O threads.
 */
final class CameraExecutor implements Executor {

    /**
     * volatile lets the unlocked fast path in getInstance see a fully built instance.
     */
    private static volatile Executor instance = null;

    private final ExecutorService executorService;

    CameraExecutor() {
        executorService = Executors.newFixedThreadPool(2, new ThreadNamer());
    }

    static Executor getInstance() {
        if (instance != null) {
            return instance;
        }

        // The second null check under the lock stops two racing callers from each creating a pool.
        synchronized (CameraExecutor.class) {
            if (instance == null) {
                instance = new CameraExecutor();
            }
        }

        return instance;
    }

    @Override
    public void execute(Runnable command) {
        executorService.execute(command);
    }

    private static class ThreadNamer implements ThreadFactory {
        private final AtomicInteger threadCounter = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            // Numbering starts at 0, giving names such as CameraX-camerax_io_0 and
            // CameraX-camerax_io_1.
            thread.setName(
                    String.format(Locale.US, "CameraX-camerax_io_%d", threadCounter.getAndIncrement())
            );

            return thread;
        }
    }
}
