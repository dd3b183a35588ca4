package org.valmedex.service.nci.notificationsettings.view

import H3.a_2
import android.content.Context
import android.content.Intent

class `NotificationSettingsActivity$$IntentBuilder` (context: Context) {
    private val intent = Intent(context, NotificationSettingsActivity::class.java)
    private val bundler = a_2.a()

    /**
     * Every call adds the bundler's extras to the same Intent and returns that one instance.
     */
    fun build(): Intent {
        intent.putExtras(bundler.b())
        return intent
    }
}
