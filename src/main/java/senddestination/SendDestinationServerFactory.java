/*
 * Creates an ISendDestinationServer proxy from the Retrofit that RetrofitProvider returns; each
 * call creates another one.
 */
package senddestination;

import network.RetrofitProvider;

import org.valmedex.service.nci.senddestination.com.ISendDestinationServer;

public abstract class SendDestinationServerFactory {
    public static ISendDestinationServer createSendDestinationServer() {
        return RetrofitProvider.getRetrofit().create(ISendDestinationServer.class);
    }
}
