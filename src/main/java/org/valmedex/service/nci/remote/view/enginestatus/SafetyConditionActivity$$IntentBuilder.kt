/*
 * Builds the Intent that starts SafetyConditionActivity; build copies the bundler's extras into
 * the intent made at construction and returns that same intent.
 */
package org.valmedex.service.nci.remote.view.enginestatus

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `SafetyConditionActivity$$IntentBuilder`(context: Context) {

    private val bundler: Bundler = Bundler.create()
    private val intent: Intent = Intent(context, SafetyConditionActivity::class.java)

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
