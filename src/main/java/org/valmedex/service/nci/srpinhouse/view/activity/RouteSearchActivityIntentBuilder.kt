/*
 * Builds an intent aimed at RouteSearchActivity; build copies the Bundler's contents into it as
 * extras, and this class puts nothing into the Bundler.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `RouteSearchActivity$$IntentBuilder`(context: Context) {
    private val intent: Intent
    private val bundler: Bundler = Bundler.create()
    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }

    init {
        intent = Intent(context, RouteSearchActivity::class.java)
    }
}
