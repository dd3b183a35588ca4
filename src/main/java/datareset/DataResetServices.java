/*
 * Builds an IDataResetServer client as a Retrofit proxy from the instance that RetrofitProvider
 * supplies.
 */
package datareset;

import network.RetrofitProvider;

import org.valmedex.service.nci.datareset.com.IDataResetServer;

public abstract class DataResetServices {

    // Factory method to create the IDataResetServer
    public static IDataResetServer createDataResetServer() {
        return RetrofitProvider.getRetrofit().create(IDataResetServer.class);
    }
}
