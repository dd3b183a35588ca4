/*
 * Builds the Intent that opens ServiceStoreConfirmationActivity. Both flags must be set, because
 * the extra injector throws when either key is missing.
 */
package org.valmedex.service.nci.servicestore.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

/**
 * Builds the launch intent for ServiceStoreConfirmationActivity; extras set here are copied in on build.
 */
class `ServiceStoreConfirmationActivity$$IntentBuilder`(context: Context) {
    private val bundler: Bundler = Bundler.create()
    private val intent: Intent = Intent(context, ServiceStoreConfirmationActivity::class.java)

    /**
     * This key and isFromPurchase must keep the exact names the extra injector reads.
     */
    fun isAdvancePurchase(value: Boolean): `ServiceStoreConfirmationActivity$$IntentBuilder` {
        bundler.put("isAdvancePurchase", value)
        return this
    }

    fun isFromPurchase(value: Boolean): `ServiceStoreConfirmationActivity$$IntentBuilder` {
        bundler.put("isFromPurchase", value)
        return this
    }

    fun build(): Intent {
        // Each call returns the same Intent instance, so flags set afterwards also reach intents
        // already returned.
        intent.putExtras(bundler.get())
        return intent
    }
}
