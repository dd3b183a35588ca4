/*
 * Builds the Intent that opens LannoRoActivity. vin() puts the vin into a bundle and returns a
 * launcher whose build() copies that bundle into the intent as extras.
 */
package org.valmedex.service.nci.lannoro.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `LannoRoActivity$$IntentBuilder`(context: Context) {

    private val bundler = Bundler.create()
    private val intent = Intent(context, LannoRoActivity::class.java)

    fun vin(vin: String): IntentLauncher {
        this.bundler.put("vin", vin)
        return IntentLauncher()
    }


    inner class IntentLauncher {
        fun build(): Intent {
            intent.putExtras(bundler.get())
            return intent
        }
    }
}
