package org.valmedex.service.nci.vehicledata.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

/**
 * Builds the launch intent for ZalmeRiaAddEditActivity; extras set here are copied in on build.
 */
class `ZalmeRiaAddEditActivity$$IntentBuilder`(context: Context) {
    private val bundler: Bundler = Bundler.create()
    private val intent: Intent = Intent(context, ZalmeRiaAddEditActivity::class.java)

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
