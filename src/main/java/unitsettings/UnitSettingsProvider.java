/*
 * Singleton that builds IUnitSettingsServer instances from the shared Retrofit object; each call
 * runs Retrofit.create again, and a null result fails the not-null check with the "create(...)"
 * message.
 */
package unitsettings;

import kotlin.jvm.internal.Intrinsics;

import network.RetrofitProvider;

import org.valmedex.service.nci.unitsettings.com.IUnitSettingsServer;

public final class UnitSettingsProvider {
    public static final UnitSettingsProvider INSTANCE = new UnitSettingsProvider();

    private UnitSettingsProvider() {
    }

    public final IUnitSettingsServer createUnitSettingsServer() {
        Object create = RetrofitProvider.getRetrofit().create(IUnitSettingsServer.class);
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        return (IUnitSettingsServer) create;
    }
}
