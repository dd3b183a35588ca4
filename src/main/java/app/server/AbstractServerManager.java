package app.server;

import app.logging.NciLog;
import app.userserver.UserServerProvider;
import app.userserver.UserServerProviderImpl;

/**
 * Base manager that keeps one user context, built lazily and shared by every caller until reset.
 */
abstract public class AbstractServerManager implements ServerManager {


    /**
     * Lazily created user context.
     */
    private UserServerProvider userContext;


     /**
     * Default constructor for a ServerManager. The user context is created on first use.
     */
    public AbstractServerManager()  {
        userContext = null;
    }


    /****************************************************************************************
     * ServerManager  Interfaces
     ***************************************************************************************/


    /**
     * Get the user context, creating it on first use.
     * @return  The current user context.
     */
    @Override
    public UserServerProvider getUserContext() {
        // The first call builds the context, and later calls reuse it until reset clears it.
        if (userContext == null) {
            userContext = new UserServerProviderImpl();
        }
        return userContext;
    }


    /**
     * Reset the user context.
     */
    @Override
    public void reset() {
        NciLog.error("ServerManager", "Resetting ServerManager userContext is null");
        // The next getUserContext call builds a new context. Contexts already handed out keep
        // pointing at the old one.
        userContext = null;
    }
}
