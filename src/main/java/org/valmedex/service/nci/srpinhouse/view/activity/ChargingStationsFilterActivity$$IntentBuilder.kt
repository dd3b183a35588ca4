/*
 * Builds an explicit Intent that opens ChargingStationsFilterActivity. build copies the contents
 * of a freshly created Henson Bundler into the intent's extras, and this builder offers no method
 * that adds values to that bundler.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `ChargingStationsFilterActivity$$IntentBuilder`(context: Context) {
    private val intent: Intent
    private val bundler: Bundler

    init {
        bundler = Bundler.create()
        intent = Intent(context, ChargingStationsFilterActivity::class.java)
    }

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
