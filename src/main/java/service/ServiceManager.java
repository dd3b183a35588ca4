package service;

import oauth.UserIdContract;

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
     * The service that resolves the signed-in user's id from the session's token.
     */
    UserIdContract getLoginService();

    /**
     * Stops the services and the executor; a later call builds them again.
     */
    void shutdown();
}
