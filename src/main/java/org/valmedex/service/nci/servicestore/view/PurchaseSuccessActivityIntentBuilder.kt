/*
 * Builds the intent that opens PurchaseSuccessActivity. productId is the only way to reach
 * BuildStep, so build can be called only after it. The bundled extras are copied into the intent
 * when build runs.
 */
package org.valmedex.service.nci.servicestore.view

import android.content.Context
import android.content.Intent

class `PurchaseSuccessActivity$$IntentBuilder`(context: Context) {
    private val bundler: com.f2prateek.dart.henson.Bundler = com.f2prateek.dart.henson.Bundler.create()
    private val intent: Intent
    
    fun productId(productId: String?): BuildStep {
        bundler.put("productId", productId)
        return BuildStep()
    }
    
    inner class BuildStep() {
        fun build(): Intent {
            intent.putExtras(bundler.get())
            return intent
        }
    }

    init {
        intent = Intent(context, PurchaseSuccessActivity::class.java)
    }
}
