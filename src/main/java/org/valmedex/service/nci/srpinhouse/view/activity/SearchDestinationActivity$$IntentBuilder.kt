/*
 * Builds the Intent that opens SearchDestinationActivity; build copies the Henson bundler's
 * contents into the intent's extras and returns that same intent.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `SearchDestinationActivity$$IntentBuilder`(context: Context) {
    private val bundler = Bundler.create()
    private val intent = Intent(context, SearchDestinationActivity::class.java)

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
