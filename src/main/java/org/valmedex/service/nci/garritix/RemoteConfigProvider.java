/*
 * Lazily creates the shared Firebase Remote Config instance, with fetch settings from
 * FetchSettingsInitializer through ConfigFactory and in-app defaults from an XML resource.
 */
package org.valmedex.service.nci.garritix;

import app.config.dsl.ConfigFactory;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import resources.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

final class RemoteConfigProvider extends Lambda implements Function0 {
    public static final RemoteConfigProvider INSTANCE = new RemoteConfigProvider();

    RemoteConfigProvider() {
        super(0);
    }

    @Override
    public final FirebaseRemoteConfig invoke() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Both setters are asynchronous and not awaited, so the instance may be returned before
        // they take effect.
        remoteConfig.setConfigSettingsAsync(ConfigFactory.buildConfig(FetchSettingsInitializer.INSTANCE));
        remoteConfig.setDefaultsAsync(R.xml.DEFAULTS);
        return remoteConfig;
    }
}
