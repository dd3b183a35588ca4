/*
 * Builds the Intent that opens EditAddressActivity. address() must be called first; it returns the
 * step whose build() copies the bundled "address" extra into the intent, under the key the extra
 * injector reads.
 */
package org.valmedex.service.nci.navigationsettings.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler
import org.valmedex.service.nci.profile.model.UserAddress

class `EditAddressActivity$$IntentBuilder`(context: Context) {
    private val bundler: Bundler = Bundler.create()
    private val intent: Intent = Intent(context, EditAddressActivity::class.java)

    fun address(address: UserAddress): `EditAddressActivity$$IntentBuilder`.AddressStep {
        bundler.put("address", address)
        return AddressStep()
    }

    inner class AddressStep {
        fun build(): Intent {
            intent.putExtras(bundler.get())
            return intent
        }
    }
}
