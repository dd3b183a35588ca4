package org.valmedex.service.nci.ralratec.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

/**
 * Builds the launch intent for UserSettingActivity; extras set here are copied in on build.
 */
class `UserSettingActivity$$IntentBuilder`(context: Context) {
    private val bundler: Bundler = Bundler.create()
    private val intent: Intent = Intent(context, UserSettingActivity::class.java)

    fun isUserSettingsConfigured(value: Boolean): `UserSettingActivity$$IntentBuilder` {
        bundler.put("isUserSettingsConfigured", value)
        return this
    }

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
