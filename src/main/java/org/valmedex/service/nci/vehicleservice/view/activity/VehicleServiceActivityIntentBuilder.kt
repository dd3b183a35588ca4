/*
 * Builds the Intent that starts VehicleServiceActivity; build adds whatever extras the Bundler
 * holds, and repeated calls return the same Intent instance.
 */
package org.valmedex.service.nci.vehicleservice.view.activity

import com.f2prateek.dart.henson.Bundler

import android.content.Context
import android.content.Intent

/**
 * Intent builder to start [VehicleServiceActivity]
 */
open class `VehicleServiceActivity$$IntentBuilder`(context: Context) {

    private val bundler: Bundler = Bundler.create()

    private val intent: Intent = Intent(context, VehicleServiceActivity::class.java)

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }

}
