/*
 * Builds the IUserServer Retrofit service from the Retrofit that RetrofitProvider returns,
 * creating a new proxy on each call.
 */
package app.userserver;

import org.valmedex.service.core.com.common.oauth.IUserServer;

import network.RetrofitProvider;

public class UserServerProviderImpl implements UserServerProvider {
    @Override
    public IUserServer getUserServer() {
        return RetrofitProvider.getRetrofit().create(IUserServer.class);
    }
}
