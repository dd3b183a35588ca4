/*
 * Creates an IHelpAndSupportServer implementation by handing the interface to the Retrofit
 * instance that RetrofitProvider returns.
 */
package app.helpsupport;

import org.valmedex.service.nci.helpandsupport.com.IHelpAndSupportServer;

import network.RetrofitProvider;

public abstract class HelpSupportServiceFactory {
    public static IHelpAndSupportServer createHelpAndSupportServer() {
        return RetrofitProvider.getRetrofit().create(IHelpAndSupportServer.class);
    }
}
