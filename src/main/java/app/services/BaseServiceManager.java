package app.services;

import oauth.UserIdContract;
import oauth.UserIdService;
import service.ServiceManager;
import service.TaskExecutor;

/**
 * Base of the application's service registry: owns the task executor that the services' background
 * tasks run on and the login service, each built on first use and stopped by shutdown().
 */
public abstract class BaseServiceManager implements ServiceManager {

    private TaskExecutor taskExecutor;

    private UserIdContract loginService;

    @Override
    public synchronized TaskExecutor getTaskExecutor() {
        if (taskExecutor == null) {
            taskExecutor = new TaskExecutor();
        }
        return taskExecutor;
    }

    @Override
    public synchronized UserIdContract getLoginService() {
        if (loginService == null) {
            loginService = new UserIdService();
        }
        return loginService;
    }

    @Override
    public synchronized void shutdown() {
        if (loginService != null) {
            loginService.shutdown();
            loginService = null;
        }
        if (taskExecutor != null) {
            taskExecutor.shutdown();
            taskExecutor = null;
        }
    }
}
