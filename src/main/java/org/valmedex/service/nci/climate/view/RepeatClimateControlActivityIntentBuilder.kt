package org.valmedex.service.nci.climate.view

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

/**
 * Builds the launch [Intent] for [RepeatClimateControlActivity].
 */
class `RepeatClimateControlActivity$$IntentBuilder`(
    context: Context
) {

    private val intent = Intent(context, RepeatClimateControlActivity::class.java)

    private val bundler = Bundler.create()

    /**
     * Build the configured [android.content.Intent] object.
     */

    fun build(): Intent {
        // Repeated build calls return one shared Intent object, so a change made to one result
        // shows in all.
        intent.putExtras(bundler.get())
        return intent
    }

}
