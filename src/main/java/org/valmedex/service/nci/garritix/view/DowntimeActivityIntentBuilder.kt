/*
 * Builds the explicit intent that starts DowntimeActivity: init targets that class with an empty
 * Bundler, and build copies the bundler's extras into the same Intent and returns it.
 */
package org.valmedex.service.nci.garritix.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `DowntimeActivity$$IntentBuilder`(context: Context?) {

    private var intent: Intent
    private var bundler: Bundler

    init {
        bundler = Bundler.create()
        intent = Intent(context, DowntimeActivity::class.java)
    }

    /**
     * build activity intent
     * @return Intent instance
     */
    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
