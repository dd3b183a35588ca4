/*
 * Builds an Intent that starts TripOptionsActivity, attaching whatever extras the Henson Bundler
 * holds when build is called.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

class `TripOptionsActivity$$IntentBuilder`(context: Context) {

    private val bundler = Bundler.create()
    private val intent = Intent(context, TripOptionsActivity::class.java)

    fun build(): Intent = intent.apply { putExtras(bundler.get()) }
}
