/*
 * Builds the intent that opens RouteDetailActivity: routePlan() stores the plan under "routePlan",
 * the key the extra injector reads, and returns a BuildStep, so build() is reachable only after a
 * plan has been given.
 */
package org.valmedex.service.nci.smartrouteplanner.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlan

class `RouteDetailActivity$$IntentBuilder`(context: Context) {
    private val bundler = Bundler.create()
    private val intent = Intent(context, RouteDetailActivity::class.java)
    fun routePlan(routePlan: RoutePlan): BuildStep {
        bundler.put("routePlan", routePlan)
        return BuildStep()
    }

    inner class BuildStep {
        fun build(): Intent {
            intent.putExtras(bundler.get())
            return intent
        }

    }

}
