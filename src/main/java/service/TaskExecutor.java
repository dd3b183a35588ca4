package service;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs the services' background tasks on a small pool. A task with a lower priority number runs
 * before the waiting tasks with a higher one; tasks of the same priority run in the order given.
 */
public class TaskExecutor {
    private static final int THREADS = 4;

    private final AtomicLong sequence = new AtomicLong();

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(THREADS, THREADS,
            30, TimeUnit.SECONDS, new PriorityBlockingQueue<>());

    public TaskExecutor() {
        executor.allowCoreThreadTimeOut(true);
    }

    public void execute(int priority, Runnable task) {
        if (task != null) {
            executor.execute(new PrioritizedTask(priority, sequence.getAndIncrement(), task));
        }
    }

    /** Lets the tasks already given end first (for at most ten seconds): the services they call are shut down next. */
    public void shutdown() {
        executor.shutdown();
        try {
            executor.awaitTermination(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static final class PrioritizedTask implements Runnable, Comparable<PrioritizedTask> {
        private final int priority;
        private final long order;
        private final Runnable task;

        PrioritizedTask(int priority, long order, Runnable task) {
            this.priority = priority;
            this.order = order;
            this.task = task;
        }

        @Override
        public void run() {
            task.run();
        }

        @Override
        public int compareTo(PrioritizedTask other) {
            int byPriority = Integer.compare(priority, other.priority);
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }
}
