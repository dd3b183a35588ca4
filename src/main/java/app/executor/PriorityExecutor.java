/*
 * Grows to twice the processor count; submitters block when full; shutdown is immediate.
 */
package app.executor;

public class PriorityExecutor extends BaseExecutorService {
    private static final int poolSize = Runtime.getRuntime().availableProcessors() * 2;

    public PriorityExecutor() {
        super(PriorityExecutor.poolSize, 0 , "PriorityThread", true);
    }

}
