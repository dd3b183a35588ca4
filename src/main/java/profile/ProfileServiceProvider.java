package profile;

import org.valmedex.service.nci.profile.com.IProfileServer;

import network.RetrofitProvider;

/**
 * Both factories build the same interface from the shared Retrofit instance.
 */
public abstract class ProfileServiceProvider {

    public static IProfileServer createPrimaryProfileServer() {
        return RetrofitProvider.getRetrofit().create(IProfileServer.class);
    }

    public static IProfileServer createSecondaryProfileServer() {
        return RetrofitProvider.getRetrofit().create(IProfileServer.class);
    }   
}
