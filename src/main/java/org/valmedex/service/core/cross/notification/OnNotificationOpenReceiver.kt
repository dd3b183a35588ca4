/*
 * Broadcast receiver that logs a push OPEN action to analytics when it receives an intent, passing
 * along the intent's pushType and ruleKey extras.
 */
package org.valmedex.service.core.cross.notification

import analytics3.AnalyticsTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class OnNotificationOpenReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.hasExtra("ruleKey")) {
            val ruleKey = intent.getStringExtra("ruleKey") ?: ""

            // Nothing is logged unless both extras are present. An extra that is present but null
            // is sent as an empty string.
            if (intent.hasExtra("pushType")) {
                val pushType = intent.getStringExtra("pushType") ?: ""
                AnalyticsTracker.logPushAction(AnalyticsTracker.PushAction.OPEN, pushType, ruleKey)
            }
        }
    }
}
