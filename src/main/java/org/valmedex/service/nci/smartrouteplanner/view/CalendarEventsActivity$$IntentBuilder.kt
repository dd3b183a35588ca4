/*
 * Builds the Intent that opens CalendarEventsActivity, copying the extras held in a Henson Bundler
 * onto it when build is called.
 */
package org.valmedex.service.nci.smartrouteplanner.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

open class `CalendarEventsActivity$$IntentBuilder`(context: Context) {
    private val intent: Intent = Intent(context, CalendarEventsActivity::class.java)

    private var bundler: Bundler = Bundler.create()

    public fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
