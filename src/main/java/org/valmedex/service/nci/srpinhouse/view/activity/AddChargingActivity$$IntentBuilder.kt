package org.valmedex.service.nci.srpinhouse.view.activity

import android.content.Context
import android.content.Intent
import app.navigation.ExtrasBundler

class `AddChargingActivity$$IntentBuilder`(context: Context) {

	private val bundler = ExtrasBundler.create()

	private val intent = Intent(context, AddChargingActivity::class.java)

	fun build(): Intent {
		// Extras collected in the bundler are copied in at build time. Repeated calls return the
		// same Intent instance.
		intent.putExtras(bundler.get())

		return intent
	}
}
