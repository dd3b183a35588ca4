package org.valmedex.service.nci.health.view.activity

import H3.a_2
import android.content.Context
import android.content.Intent

open class `VehicleStatusActivity$$IntentBuilder` {
    private var intent: Intent
    private var bundler: a_2 = a_2.a()

    constructor(context: Context) {
        intent = Intent(context, VehicleStatusActivity::class.java)
    }

    /**
     * Each call merges the bundler's extras into the same Intent instance and returns that
     * instance.
     */
    fun build(): Intent {
        intent.putExtras(bundler.b())
        return intent
    }
}
