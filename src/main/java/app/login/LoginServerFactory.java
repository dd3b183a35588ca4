/*
 * Singleton that builds ILoginServer from the shared Retrofit instance; each createLoginServer
 * call asks Retrofit again, and a null result fails the Kotlin not-null check with an exception.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

import org.valmedex.service.nci.login.com.ILoginServer;

import network.RetrofitProvider;

public final class LoginServerFactory {

    public static final LoginServerFactory INSTANCE = new LoginServerFactory();

    private LoginServerFactory() {
    }

    public final ILoginServer createLoginServer() {
        Object createdForSock = RetrofitProvider.getRetrofit().create(ILoginServer.class);
        Intrinsics.checkNotNullExpressionValue(createdForSock, "create(...)");
        return (ILoginServer) createdForSock;
    }
}
