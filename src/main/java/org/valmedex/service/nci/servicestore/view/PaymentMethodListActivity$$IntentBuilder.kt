/*
 * Builds the Intent that opens PaymentMethodListActivity with an optional paymentItem extra. The
 * key matches the one the extra injector reads.
 */
package org.valmedex.service.nci.servicestore.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler
import org.valmedex.service.nci.servicestore.model.PaymentMethods

/**
 * Builds the launch intent for PaymentMethodListActivity; extras set here are copied in on build.
 */
class `PaymentMethodListActivity$$IntentBuilder`(context: Context) {
    private val bundler: Bundler = Bundler.create()
    private val intent: Intent = Intent(context, PaymentMethodListActivity::class.java)

    fun paymentItem(value: PaymentMethods?): `PaymentMethodListActivity$$IntentBuilder` {
        bundler.put("paymentItem", value)
        return this
    }

    fun build(): Intent {
        // Each call returns the same Intent instance with the bundler's current extras added, so
        // calling a setter later also changes intents already returned.
        intent.putExtras(bundler.get())
        return intent
    }
}
