/*
 * Builds an Intent for ServicesDeactivatedActivity and attaches whatever extras the Dart Bundler
 * holds when build runs; this class adds none itself.
 */
package org.valmedex.service.nci.serviceupdate.view

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

open class `ServicesDeactivatedActivity$$IntentBuilder`(context: Context) {
    private var bundler: Bundler
    private var intent: Intent

    init {
        bundler = Bundler.create()
        intent = Intent(context, ServicesDeactivatedActivity::class.java)
    }

    fun build(): Intent {
        intent!!.putExtras(bundler.get())
        return intent
    }
}
