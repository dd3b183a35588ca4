/*
 * Builds the legal-content update service by asking RetrofitProvider's Retrofit for a new
 * IUpdateUserLegalContentServer proxy on each call.
 */
package app.response;

import org.valmedex.service.nci.addvehicle.com.IUpdateUserLegalContentServer;

import network.RetrofitProvider;

public abstract class UpdateLegalContentServerFactory {

    public static IUpdateUserLegalContentServer createUpdateLegalContentServer() {
        return RetrofitProvider.getRetrofit().create(IUpdateUserLegalContentServer.class);
    }
}
