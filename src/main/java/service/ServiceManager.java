package service;

/**
 * The application's component: the services that NCIApplication.getAppComponent() hands out,
 * with the executor their background tasks run on.
 */
public interface ServiceManager {

    /**
     * The executor that runs the services' background tasks.
     */
    TaskExecutor getTaskExecutor();

    /**
     * Stops the services and the executor; a later call builds them again.
     */
    void shutdown();
}
