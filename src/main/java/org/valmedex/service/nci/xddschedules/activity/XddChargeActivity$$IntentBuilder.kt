package org.valmedex.service.nci.xddschedules.activity

import H3.a_2
import android.content.Context
import android.content.Intent

open class `XddChargeActivity$$IntentBuilder`(
    context: Context,
) {

    private var bundler: a_2 = a_2.a()

    private var intent = Intent(context, XddChargeActivity::class.java)

    /**
     * Each call adds the bundle's extras to the same Intent instance and returns it.
     */
    fun build(): Intent {
        intent.putExtras(bundler.b())
        return intent
    }
}
