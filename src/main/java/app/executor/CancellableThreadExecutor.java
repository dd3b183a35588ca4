/*
 * Pool of twice the processor count; shutdown stops tasks immediately.
 */
package app.executor;

public class CancellableThreadExecutor extends BaseExecutorService {
    private static final int poolSize = Runtime.getRuntime().availableProcessors() * 2;

    public CancellableThreadExecutor() {
        super(CancellableThreadExecutor.poolSize, 0 , "CancellableThread");
    }
}
