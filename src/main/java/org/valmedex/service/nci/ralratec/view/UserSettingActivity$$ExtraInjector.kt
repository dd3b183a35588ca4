package org.valmedex.service.nci.ralratec.view

import com.f2prateek.dart.Dart

object `UserSettingActivity$$ExtraInjector` {

    /**
     * Copies the required "isUserSettingsConfigured" extra into the target. A missing extra throws
     * IllegalStateException.
     */
    @JvmStatic
    fun inject(finder: Dart.Finder, target: UserSettingActivity, source: Any) {
        val configured = finder.getExtra(source, "isUserSettingsConfigured")
            ?: throw IllegalStateException("Required extra with key 'isUserSettingsConfigured' for field 'isUserSettingsConfigured' was not found. If this extra is optional add '@Nullable' annotation.")
        target.isUserSettingsConfigured = configured as Boolean
    }

}
