/*
 * Builds an explicit intent for XddSchedulesActivity; build copies into it whatever extras the
 * bundler holds at that moment.
 */
package org.valmedex.service.nci.xddschedules.activity

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

/**
 * Intent Builder for XddSchedulesActivity
 **/
class `XddSchedulesActivity$$IntentBuilder` (context: Context) {

  private val bundler: Bundler = Bundler.create()
  private var intent: Intent = Intent(context, XddSchedulesActivity::class.java)

	fun build ():Intent {
    intent.putExtras(bundler.get())
    return intent
  }

}
