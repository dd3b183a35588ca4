/*
 * Builds the Intent that opens RemindMeAlertsActivity, with all extras gathered by the Henson
 * bundler copied into it when build is called.
 */
package org.valmedex.service.nci.notificationsettings.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `RemindMeAlertsActivity$$IntentBuilder`(context: Context) {
    private val intent: Intent = Intent(context, RemindMeAlertsActivity::class.java)
    private val bundler: Bundler = Bundler.create()

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
