/*
 * Builds an explicit Intent for DisplayOptionsForNotificationSettingsActivity, copying the
 * Bundler's collected extras into it when build is called.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `DisplayOptionsForNotificationSettingsActivity$$IntentBuilder`(context: Context) {

  private val bundler = Bundler.create()

  private val intent = Intent(
          context,
          DisplayOptionsForNotificationSettingsActivity::class.java
  )

  fun build(): Intent {
    intent.putExtras(bundler.get())
    return intent
  }
}
