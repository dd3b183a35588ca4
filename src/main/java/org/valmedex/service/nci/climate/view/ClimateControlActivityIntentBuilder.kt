package org.valmedex.service.nci.climate.view

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

/**
 * Builds the launch [Intent] for [ClimateControlActivity].
 */
class `ClimateControlActivity$$IntentBuilder`(
    context: Context
) {

    private val intent = Intent(context, ClimateControlActivity::class.java)

    private val bundler = Bundler.create()

    /**
     * Build the configured [android.content.Intent] object.
     */

    fun build(): Intent {
        // Extras held by the bundler are put onto the intent only here, when build is called.
        intent.putExtras(bundler.get())
        return intent
    }

}
