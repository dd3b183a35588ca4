/*
 * Pool of twice the processor count; shutdown waits up to 180 seconds.
 */
package app.executor;

public class KeepAliveExecutor extends BaseExecutorService {

    private static final int poolSize = Runtime.getRuntime().availableProcessors() * 2;

    public KeepAliveExecutor() {
        super(KeepAliveExecutor.poolSize, 180 , "KeepAliveThread");
    }
}
