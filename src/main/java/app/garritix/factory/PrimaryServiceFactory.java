package app.garritix.factory;

import androidx.annotation.NonNull;

import app.server.ServerManager;

import org.valmedex.service.nci.garritix.NCIApplication;

public abstract class PrimaryServiceFactory {

    /**
     * Returns the application's settings when hasAppConfig() is true. Otherwise every call builds
     * a new, unshared ServerManager.
     */
    @NonNull
    public static ServerManager create() {
        return NCIApplication.getInstance2().hasAppConfig() ? NCIApplication.getInstance2().getAppSettings() : new app.server2.ServerManager();
    }
}
