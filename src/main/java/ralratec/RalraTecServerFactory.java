package ralratec;

import org.valmedex.service.nci.ralratec.com.IRalraTecServer;

import network.RetrofitProvider;

/**
 * Creates the IRalraTecServer Retrofit service on the application's shared Retrofit client, whose
 * base URL UrlManager sets; both variants are served by that one client.
 */
public final class RalraTecServerFactory {
    private RalraTecServerFactory() {
    }

    public static IRalraTecServer createRalraTecServer(boolean isIVI) {
        return RetrofitProvider.getRetrofit().create(IRalraTecServer.class);
    }
}
