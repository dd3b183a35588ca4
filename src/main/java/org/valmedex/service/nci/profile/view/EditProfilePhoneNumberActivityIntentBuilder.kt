/*
 * Builds the Intent that opens EditProfilePhoneNumberActivity through a staged chain:
 * currentValue, then itemId, then build. Each step returns a new inner object, so build is
 * reachable only after both extras are in the bundler. build copies them into the builder's single
 * Intent, so repeated calls return the same instance.
 */
package org.valmedex.service.nci.profile.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `EditProfilePhoneNumberActivity$$IntentBuilder`(context: Context) {
    private val bundler: Bundler
    private val intent: Intent
    fun currentValue(currentValue: String): AfterSettingCurrentValue {
        bundler.put("currentValue", currentValue)
        return AfterSettingCurrentValue()
    }

    inner class AfterSettingCurrentValue {
        fun itemId(itemId: String): AllSet {
            bundler.put("itemId", itemId)
            return AllSet()
        }
    }

    inner class AllSet {
        fun build(): Intent {
            intent.putExtras(bundler.get())
            return intent
        }
    }

    init {
        bundler = Bundler.create()
        intent = Intent(context, EditProfilePhoneNumberActivity::class.java)
    }
}
