package provider;

import app.server.ServerManager;

/**
 * The session data the application serves: its server manager, the signed-in user and the current
 * vehicle.
 */
public interface AppProvider {

    ServerManager getServerManager();

    String getModelName(String vin);

    String getUserId();

    String getVin();
}
