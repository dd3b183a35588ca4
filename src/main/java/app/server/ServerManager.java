package app.server;

import app.userserver.UserServerProvider;

/**
 * Owns a user context that callers can fetch and reset.
 */
public interface ServerManager {

    /**
     * Get the user context.
     * @return  The current user context.
     */
    UserServerProvider getUserContext();

    /**
     * Reset the user context.
     */
    void reset();
}
