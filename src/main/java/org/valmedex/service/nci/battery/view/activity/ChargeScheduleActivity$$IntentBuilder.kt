/*
 * Builds an explicit Intent for ChargeScheduleActivity and, when build() is called, attaches every
 * extra held by the Bundler.
 */
package org.valmedex.service.nci.battery.view.activity

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

class `ChargeScheduleActivity$$IntentBuilder`(context: Context) {
private val bundler = Bundler.create()
private val intent = Intent(context, ChargeScheduleActivity::class.java)






fun build(): Intent { intent.putExtras(bundler.get()) 
return intent }
}
