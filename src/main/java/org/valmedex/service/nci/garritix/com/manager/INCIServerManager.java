package org.valmedex.service.nci.garritix.com.manager;

import app.server2.ServerProvider;

/**
 * The application's server manager as the screens cast it: the same servers as
 * {@link ServerProvider}, which app.server2.ServerManager serves.
 */
public interface INCIServerManager extends ServerProvider {
}
