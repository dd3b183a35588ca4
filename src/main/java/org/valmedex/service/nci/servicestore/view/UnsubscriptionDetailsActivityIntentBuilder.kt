/*
 * Builds the Intent that opens UnsubscriptionDetailsActivity, with productId as the only step
 * before build.
 */
package org.valmedex.service.nci.servicestore.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `UnsubscriptionDetailsActivity$$IntentBuilder`(context: Context) {
    private val bundler: Bundler = Bundler.create()
    private val intent: Intent = Intent(context, UnsubscriptionDetailsActivity::class.java)

    /**
     * Accepts null, but the activity's extra injector throws when it reads null for this key, so
     * callers need a non-null id.
     */
    fun productId(productId: String?): Builder {
        bundler.put("productId", productId)
        return Builder()
    }

    inner class Builder {

        /**
         * Each call copies the bundled extras into the same Intent instance and returns it.
         */
        fun build(): Intent {
            intent.putExtras(bundler.get())
            return intent
        }
    }
}
