/*
 * Returns the application's component when NCIApplication reports one. Otherwise each call builds
 * a new ServiceRegistryImpl that nothing else shares.
 */
package app.garritix.factory;

import androidx.annotation.NonNull;

import app.di.registry.ServiceRegistryImpl;
import service.ServiceManager;

import org.valmedex.service.nci.garritix.NCIApplication;

public abstract class SecondaryServiceFactory {

    @NonNull
    public static ServiceManager create() {
        return NCIApplication.getInstance2().hasAppComponent() ? NCIApplication.getInstance2().getAppComponent() : new ServiceRegistryImpl();
    }
}
