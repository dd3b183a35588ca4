/*
 * Builds an Intent that opens ChargingHistoryActivity, adding the Bundler's extras when build is
 * called.
 */
package org.valmedex.service.nci.battery.view.activity

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

open class `ChargingHistoryActivity$$IntentBuilder`(context: Context) {
    private var bundler: Bundler = Bundler.create()
    private var intent: Intent = Intent(context, ChargingHistoryActivity::class.java)

    open fun build(): Intent {
        // Every call returns the same Intent object, with the bundler's current extras merged in.
        intent.putExtras(bundler.get())
        return intent
    }
}
