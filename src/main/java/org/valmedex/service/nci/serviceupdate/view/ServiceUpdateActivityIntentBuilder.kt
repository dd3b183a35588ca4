/*
 * Builds an Intent for ServiceUpdateActivity; build copies the bundler's collected extras into it
 * before returning.
 */
package org.valmedex.service.nci.serviceupdate.view

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

class `ServiceUpdateActivity$$IntentBuilder`(
    context: Context
) {
    private val intent = Intent(context, ServiceUpdateActivity::class.java)
    private val bundler = Bundler.create()

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
