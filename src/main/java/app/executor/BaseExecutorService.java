/*
 * Wraps a ThreadPoolExecutor that gives every thread the same name prefix and applies a set
 * shutdown timeout. The constructor picks one of two pool shapes. One is a fixed-size pool with an
 * unbounded queue. The other grows from the processor count up to threadPoolSize, and a submitter
 * blocks while every thread is busy. Tasks enter through execute, and shutdown applies the timeout
 * rule.
 */
package app.executor;

import app.base.BaseApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseExecutorService {
    private final long terminationTimeout;
    private ExecutorService executor;
    private String interruptedMessage = "InterruptedException has occurred in BaseExecutorService.";
    protected int keepAliveSeconds = 60;

    public BaseExecutorService(int threadPoolSize, long terminationTimeout, String threadNamePrefix) {
        this.terminationTimeout = terminationTimeout;
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past threadPoolSize and extra tasks wait in the queue.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threadPoolSize, threadPoolSize,
                keepAliveSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                new NamedThreadFactory(threadNamePrefix));
        // Idle threads end after keepAliveSeconds, so a pool with no work holds no threads.
        pool.allowCoreThreadTimeOut(true);
        this.executor = pool;
    }

    public BaseExecutorService(int threadPoolSize, long terminationTimeout, String threadNamePrefix, Boolean enableRejectionHandler) {
        this.terminationTimeout = terminationTimeout;
        // If threadPoolSize is below the processor count, ThreadPoolExecutor throws
        // IllegalArgumentException. A SynchronousQueue stores nothing, so the handler below runs
        // whenever all threads are busy.
        this.executor = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(), threadPoolSize,
                keepAliveSeconds, TimeUnit.SECONDS, new SynchronousQueue<>(),
                new NamedThreadFactory(threadNamePrefix),
                (r, executor) -> {

                    // this code gets executed only when the executor is full
                    try {
                        // Reject at once after shutdown instead of blocking on a pool that will
                        // never take the task.
                        if (executor.isShutdown()) {
                            throw new RejectedExecutionException(
                                    "Task " + r + " rejected from " + executor);
                        }
                        // does a blocking wait until there is space in the executor
                        executor.getQueue().put(r);

                        // Checked again because shutdown may have started while the caller was
                        // waiting.
                        if (executor.isShutdown()) {
                            throw new RejectedExecutionException(
                                    "Task " + r + " rejected from " + executor);
                        }
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so the caller can still see it.
                        Thread.currentThread().interrupt();
                        throw new RejectedExecutionException(
                                "Task " + r + " rejected from " + executor, e);
                    }
                });
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private String threadName;

        public NamedThreadFactory(String threadName) {
            this.threadName = threadName;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names carry no counter, so every thread from one factory has the same name.
            return new Thread(r, threadName);
        }
    }

    private void shutdownExecutor() {
        if(this.executor == null) {
            return;
        }
        
        // A timeout of zero or less stops running tasks and drops queued ones. Otherwise, queued
        // work may still finish.
        if (terminationTimeout <= 0) {
            this.executor.shutdownNow();
        } else {
            this.executor.shutdown();
        }

        try {
            // With a timeout of 180, this waits up to 180 seconds and then forces the stop.
            if (!this.executor.awaitTermination(terminationTimeout, TimeUnit.SECONDS)) {
                this.executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            String exceptionMessage = e.getMessage();
            // getMessage can be null, so a fixed message is reported instead.
            if (exceptionMessage == null) exceptionMessage = interruptedMessage;
            BaseApplication.getCrashReporterInstance().createExceptionBuilder().setCause(e).enableReportToDeveloper(exceptionMessage).buildAndManage();
            this.executor.shutdownNow();
        }
    }

    public void execute(Runnable task) {
        this.executor.execute(task);
    }

    public void shutdown() {
        this.shutdownExecutor();
    }
}
