/*
 * Builds an explicit Intent that opens HVACSettingsActivity, merging the extras held in a Henson
 * Bundler into it when build is called.
 */
package org.valmedex.service.nci.climate.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

open class `HVACSettingsActivity$$IntentBuilder`(context: Context) {
  private val bundler: Bundler = Bundler.create()

  private val intent: Intent = Intent(context, HVACSettingsActivity::class.java)

  fun build(): Intent {
    // Every build call returns this same Intent object, since it is created once per builder.
    intent.putExtras(bundler.get())
    return intent
  }
}
