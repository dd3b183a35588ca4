package app.garritix.factory;

import androidx.annotation.NonNull;

import app.factory.BasePrimaryServiceFactory;
import app.server.ServerManager;
import app.servermanager.ServerManagerImpl;

import org.valmedex.service.nci.garritix.NCIApplication;

public abstract class PrimaryServiceFactory extends BasePrimaryServiceFactory {

    /**
     * Returns the application's settings when hasAppConfig() is true. Otherwise every call builds
     * a new, unshared ServerManagerImpl.
     */
    @NonNull
    public static ServerManager create() {
        return NCIApplication.getInstance2().hasAppConfig() ? NCIApplication.getInstance2().getAppSettings() : new ServerManagerImpl();
    }
}
