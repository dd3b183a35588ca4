/*
 * Builds the Intent that opens EvreZaActivity in a fixed order: the add-vehicle flag first, then
 * the CCS2 flag, and only then the optional vin or build(). Each step is an inner class that
 * shares one Intent and one Bundler. build() copies the bundled values into the intent under the
 * keys the extra injector reads.
 */
package org.valmedex.service.nci.srp.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

class `EvreZaActivity$$IntentBuilder`(context: Context) {
    private val intent: Intent
    private val bundler: Bundler

    init {
        intent = Intent(context, EvreZaActivity::class.java)
        bundler = Bundler.create()
    }

    fun isAccessedFromAddVehicle(isAccessedFromAddVehicle: Boolean):
            IsAccessedFromCcs2Step {
        bundler.put("isAccessedFromAddVehicle", isAccessedFromAddVehicle)
        return IsAccessedFromCcs2Step()
    }

    inner class IsAccessedFromCcs2Step {
        fun isAccessedFromCcs2(isAccessedFromCCS2: Boolean): BuildIntentStep {
            bundler.put("isAccessedFromCCS2", isAccessedFromCCS2)
            return BuildIntentStep()
        }
    }

    inner class BuildIntentStep {
        fun build(): Intent {
            intent.putExtras(bundler.get())
            return intent
        }

        fun vin(vin: String?): BuildIntentStep {
            bundler.put("vin", vin)
            return this
        }
    }
}
