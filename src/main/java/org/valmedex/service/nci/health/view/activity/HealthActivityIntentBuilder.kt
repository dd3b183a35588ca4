/*
 * Builds an Intent that opens HealthActivity. The constructor creates the intent and an empty
 * Bundler, and build copies the bundler's extras into the intent.
 */
package org.valmedex.service.nci.health.view.activity

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

class `HealthActivity$$IntentBuilder`(context: Context?) {
    private var intent: Intent
    private var bundler: Bundler

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }

    init {
        intent = Intent(context, HealthActivity::class.java)
        bundler = Bundler.create()
    }
}
