/*
 * Builds an explicit Intent for NotificationSettingsActivity; each build call copies the bundler's
 * current extras into the same Intent instance and returns it.
 */
package org.valmedex.service.nci.notificationsettings.view

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

class `NotificationSettingsActivity$$IntentBuilder` (context: Context) {
    private val intent = Intent(context, NotificationSettingsActivity::class.java)
    private val bundler = Bundler.create()

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
