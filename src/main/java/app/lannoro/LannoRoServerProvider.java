package app.lannoro;

import network.RetrofitProvider;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.lannoro.com.ILannoRoServer;

public abstract class LannoRoServerProvider {

    // The backend used depends on the application build.
    public static ILannoRoServer getLannoRoServer() {
        // Both builds use the shared Retrofit instance. Each call creates a new service proxy, so
        // callers may cache it.
        if (NCIApplication.getRciBuild()) {
            return RetrofitProvider.getRetrofit().create(ILannoRoServer.class);
        } else {
            return RetrofitProvider.getRetrofit().create(ILannoRoServer.class);
        }
    }
}
