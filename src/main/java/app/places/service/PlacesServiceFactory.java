/*
 * Returns an IGooglePlacesServer proxy that Retrofit generates from the instance RetrofitProvider
 * supplies, once per call.
 */
package app.places.service;

import network.RetrofitProvider;

import org.valmedex.service.nci.searchlocation.com.IGooglePlacesServer;

import retrofit2.Retrofit;

public abstract class PlacesServiceFactory {
    public static IGooglePlacesServer createPlacesService() {
        Retrofit retrofit = RetrofitProvider.getRetrofit();
        return retrofit.create(IGooglePlacesServer.class);
    }
}
