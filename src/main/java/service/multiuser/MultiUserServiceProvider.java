/*
 * Builds an IMultiUserServer client from the Retrofit instance that RetrofitProvider returns.
 */
package service.multiuser;

import network.RetrofitProvider;

import org.valmedex.service.nci.ccs2.com.IMultiUserServer;

public final class MultiUserServiceProvider {
    public static final MultiUserServiceProvider instance = new MultiUserServiceProvider();

    private MultiUserServiceProvider() {
    }

    public final IMultiUserServer getMultiUserServer() {
        // Each call asks Retrofit for a new dynamic proxy that implements the interface.
        Object create = RetrofitProvider.getRetrofit().create(IMultiUserServer.class);
        return (IMultiUserServer) create;
    }
}
