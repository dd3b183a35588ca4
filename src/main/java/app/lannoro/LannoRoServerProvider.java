package app.lannoro;

import network.RetrofitProvider;

import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.lannoro.com.ILannoRoServer;

public abstract class LannoRoServerProvider {

    // The backend used depends on the application build.
    public static ILannoRoServer getLannoRoServer() {
        // RCI builds use the NCI Retrofit instance. Each call creates a new service proxy, so
        // callers may cache it.
        if (NCIApplication.getRciBuild()) {
            return RetrofitProvider.getNciRetrofit().create(ILannoRoServer.class);
        } else {
            return RetrofitProvider.getDefaultRetrofit().create(ILannoRoServer.class);
        }
    }
}
