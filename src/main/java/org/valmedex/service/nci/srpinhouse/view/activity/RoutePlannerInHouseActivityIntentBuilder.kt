/*
 * Builds an Intent targeting RoutePlannerInHouseActivity; build() copies the extras collected in
 * the Bundler into that one Intent instance and returns it.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

open class `RoutePlannerInHouseActivity$$IntentBuilder`(
        context: Context
) {

    private val intent = Intent(context, RoutePlannerInHouseActivity::class.java)
    private val bundler = Bundler.create()

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
