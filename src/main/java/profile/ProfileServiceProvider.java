package profile;

import org.valmedex.service.nci.profile.com.IProfileServer;

import network.RetrofitProvider;

/**
 * Both factories build the same interface and differ only in which shared Retrofit instance they
 * use.
 */
public abstract class ProfileServiceProvider {

    public static IProfileServer createPrimaryProfileServer() {
        return RetrofitProvider.getPrimaryRetrofit().create(IProfileServer.class);
    }

    public static IProfileServer createSecondaryProfileServer() {
        return RetrofitProvider.getSecondaryRetrofit().create(IProfileServer.class);
    }   
}
