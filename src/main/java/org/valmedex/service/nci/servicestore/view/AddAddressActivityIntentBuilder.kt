/*
 * Builds the Intent that starts AddAddressActivity, with the address as its only extra. address
 * returns a RequiredExtrasSet, so build can be reached only after that extra has been put into the
 * bundler.
 */
package org.valmedex.service.nci.servicestore.view

import android.content.Context
import android.content.Intent

import com.f2prateek.dart.henson.Bundler

import org.valmedex.service.nci.profile.model.UserAddress

class `AddAddressActivity$$IntentBuilder`(context: Context) {
  private val bundler: Bundler
  private val intent: Intent
  init {
    bundler = Bundler.create()
    intent = Intent(context, AddAddressActivity::class.java)
  }
  fun address(address: UserAddress): RequiredExtrasSet {
    // The key matches the one the extra injector reads.
    bundler.put("address", address)
    return RequiredExtrasSet()
  }

  inner class RequiredExtrasSet {
    fun build(): Intent {
      // Copies the collected bundle into the intent. Calling build again returns the same Intent
      // instance.
      intent.putExtras(bundler.get())
      return intent
    }
  }
}
