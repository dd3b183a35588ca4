package app.services;

import service.ServiceManager;
import service.TaskExecutor;

/**
 * Base of the application's service registry: owns the task executor that the services' background
 * tasks run on, built on first use and stopped by shutdown().
 */
public abstract class BaseServiceManager implements ServiceManager {

    private TaskExecutor taskExecutor;

    @Override
    public synchronized TaskExecutor getTaskExecutor() {
        if (taskExecutor == null) {
            taskExecutor = new TaskExecutor();
        }
        return taskExecutor;
    }

    @Override
    public synchronized void shutdown() {
        if (taskExecutor != null) {
            taskExecutor.shutdown();
            taskExecutor = null;
        }
    }
}
