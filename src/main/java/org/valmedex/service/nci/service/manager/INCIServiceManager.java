package org.valmedex.service.nci.service.manager;

import app.di.registry.ServiceRegistry;

/**
 * The application's service manager as the screens cast it: the same services as
 * {@link ServiceRegistry}, which ServiceRegistryImpl serves.
 */
public interface INCIServiceManager extends ServiceRegistry {
}
