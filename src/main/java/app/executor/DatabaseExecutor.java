package app.executor;

/**
 * Pool size 1 makes database tasks run one at a time, in order.
 */
public class DatabaseExecutor extends BaseExecutorService {

    public DatabaseExecutor(){
        // Waits up to 180 seconds for pending work before forcing the shutdown.
        super(1, 180, "Database");
    }
}
