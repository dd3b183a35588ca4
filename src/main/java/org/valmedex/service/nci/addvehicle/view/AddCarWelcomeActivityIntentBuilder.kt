package org.valmedex.service.nci.addvehicle.view

import H3.a_2
import android.content.Context
import android.content.Intent

/**
 * Builds the intent that starts AddCarWelcomeActivity. The bundler's extras are added on each
 * build call.
 */
class `AddCarWelcomeActivity$$IntentBuilder`(context: Context) {

    private val intent: Intent = Intent(context, AddCarWelcomeActivity::class.java)
    private val bundler: a_2

    init {
        bundler = a_2.a()
    }

    fun build(): Intent {
        intent.putExtras(bundler.b())
        return intent
    }
}
