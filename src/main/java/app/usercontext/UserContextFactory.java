/*
 * Builds an IUserContextServer client by asking the shared Retrofit instance to implement that
 * interface; each call creates a new proxy.
 */
package app.usercontext;

import org.valmedex.service.nci.garritix.com.usercontext.IUserContextServer;

import network.RetrofitProvider;

public abstract class UserContextFactory {

    public static IUserContextServer createUserContextServer() {
        return RetrofitProvider.getRetrofit().create(IUserContextServer.class);
    }

}
