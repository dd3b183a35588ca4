/*
 * Builds an explicit Intent for AddVehicleCCS2Activity; build() copies the Bundler's current
 * extras into it and returns the same Intent instance on each call.
 */
package org.valmedex.service.nci.addvehicle.view

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

class `AddVehicleCCS2Activity$$IntentBuilder`(context: Context) {

    private val intent: Intent = Intent(context, AddVehicleCCS2Activity::class.java)
    private val bundler: Bundler

    init {
        bundler = Bundler.create()
    }

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
