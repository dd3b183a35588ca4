/*
 * Builds an explicit Intent for AddChargingActivity and copies the bundler's extras into it. Each
 * build call returns the same Intent instance.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `AddChargingActivity$$IntentBuilder`(context: Context) {

	private val bundler = Bundler.create()

	private val intent = Intent(context, AddChargingActivity::class.java)

	fun build(): Intent {
		intent.putExtras(bundler.get())

		return intent
	}
}
