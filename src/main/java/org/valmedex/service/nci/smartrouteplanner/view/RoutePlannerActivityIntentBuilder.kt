/*
 * Builds an Intent for RoutePlannerActivity and copies the extras collected in its Bundler into it
 * when build is called.
 */
package org.valmedex.service.nci.smartrouteplanner.view

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

class `RoutePlannerActivity$$IntentBuilder`(context: Context) {
    private val bundler = Bundler.create()
    private val intent: Intent = Intent(context, RoutePlannerActivity::class.java)

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }

}
