/*
 * Builds an Intent that opens ServiceStoreActivity; build() copies the bundler's extras into it
 * and returns it.
 */
package org.valmedex.service.nci.servicestore.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

open class `ServiceStoreActivity$$IntentBuilder`(
    context: Context
) {
    private val bundler: Bundler = Bundler.create()
    private val intent: Intent = Intent(context, ServiceStoreActivity::class.java)

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
