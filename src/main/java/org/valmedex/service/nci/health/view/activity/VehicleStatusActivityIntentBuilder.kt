/*
 * Builds an Intent that opens VehicleStatusActivity: the constructor targets the activity, and
 * build copies the Bundler's extras into the Intent before returning it.
 */
package org.valmedex.service.nci.health.view.activity

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

open class `VehicleStatusActivity$$IntentBuilder` {
    private var intent: Intent
    private var bundler: Bundler = Bundler.create()

    constructor(context: Context) {
        intent = Intent(context, VehicleStatusActivity::class.java)
    }

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
