/*
 * Builds the intent that opens EditHomeAddressActivity. address() stores the address under the
 * "address" key that the injector reads, and AddressStep.build() copies the bundled extras into
 * the intent.
 */
package org.valmedex.service.nci.navigationsettings.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler
import org.valmedex.service.nci.profile.model.UserAddress

class `EditHomeAddressActivity$$IntentBuilder`(context: Context?) {

    private val intent = Intent(context, EditHomeAddressActivity::class.java)

    private val bundler = Bundler.create()

    fun address(address: UserAddress): AddressStep {
        bundler.put("address", address)
        return AddressStep()
    }

    inner class AddressStep {

        /**
         * Every call adds the bundle to the same intent instance.
         */
        fun build(): Intent {
            intent.putExtras(bundler.get())
            return intent
        }
    }
}
