/*
 * Builds an Intent that starts UnitSettingsActivity from the given context and adds whatever
 * extras the Bundler holds when build is called.
 */
package org.valmedex.service.nci.unitsettings.view

import com.f2prateek.dart.henson.Bundler
import android.content.Context
import android.content.Intent

open class `UnitSettingsActivity$$IntentBuilder`(context: Context) {
    private val intent = Intent(context, UnitSettingsActivity::class.java)
    private val bundler = Bundler.create()

    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }

}
