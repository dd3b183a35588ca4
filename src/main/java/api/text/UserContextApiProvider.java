package api.text;

import kotlin.jvm.internal.Intrinsics;

import network.RetrofitProvider;

import org.valmedex.service.nci.garritix.com.usercontext.IUserContextServer;

/**
 * Provides an instance of [IUserContextServer] for accessing User Context API online services.
 */
public final class UserContextApiProvider {
    public static final UserContextApiProvider INSTANCE = new UserContextApiProvider();

    private UserContextApiProvider() {
    }

    /**
     * Creates and returns a new instance of [IUserContextServer] for
     * interacting with the User Context API.
     *
     * @return An implementation of [IUserContextServer] from `RetrofitProvider`.
     */
    public final IUserContextServer createUserContextServer() {
        // Each call creates a new service proxy from the Retrofit instance returned by
        // RetrofitProvider.getRetrofit(); callers wanting one proxy should keep the result.
        IUserContextServer create = RetrofitProvider.getRetrofit().create(IUserContextServer.class);
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        return create;
    }
}
