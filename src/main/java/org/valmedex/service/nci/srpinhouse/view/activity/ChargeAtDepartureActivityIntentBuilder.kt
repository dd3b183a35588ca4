package org.valmedex.service.nci.srpinhouse.view.activity

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

/**
 * [ChargeAtDepartureActivity] intent builder
 * @property intent [Intent]
 * @property bundler [Bundler] for associated arguments
 */
class `ChargeAtDepartureActivity$$IntentBuilder`(context: Context) {
    private val intent: Intent = Intent(context, ChargeAtDepartureActivity::class.java)
    private val bundler = Bundler.create()

    /**
     * Build the intent tied to this builder
     * @return [Intent]
     */
    fun build(): Intent {
        // The bundler's arguments are merged into one shared intent instance, so calling build
        // again re-adds the same extras.
        intent.putExtras(bundler.get())
        return intent
    }
}
