/*
 * Builds an ICockPitServer client from the shared Retrofit instance, which generates the interface
 * implementation at runtime.
 */
package app.cockpit;

import org.valmedex.service.nci.cockpit.com.ICockPitServer;

import network.RetrofitProvider;

public abstract class CockpitServerFactory {

    public static ICockPitServer createCockpitServer() {
        return RetrofitProvider.getRetrofit().create(ICockPitServer.class);
    }
}
