package accountcreation;

import org.valmedex.service.nci.accountcreation.com.IAccountCreationServer;

import network.RetrofitProvider;

/**
 * Creates the IAccountCreationServer Retrofit service on the shared Retrofit client, whose base
 * URL UrlManager sets; every variant is served by that one client.
 */
public final class AccountCreationServerFactory {
    private AccountCreationServerFactory() {
    }

    public static IAccountCreationServer createAccountCreationServer(boolean isIVI) {
        return RetrofitProvider.getRetrofit().create(IAccountCreationServer.class);
    }
}
