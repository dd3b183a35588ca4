/*
 * Obtains an ISRPServer from the Retrofit instance that RetrofitProvider returns, calling create
 * again on every call.
 */
package evreza;

import org.valmedex.service.nci.srp.com.ISRPServer;

import network.RetrofitProvider;

public abstract class SrpServerFactory {
    public static ISRPServer createSrpServer() {
        return RetrofitProvider.getRetrofit().create(ISRPServer.class);
    }
}
