/*
 * Returns the private SharedPreferences file "prefs_v2.srp_in_house_settings" as a no-argument
 * function, looking it up on each call.
 */
package app.crypto

import android.content.Context
import android.content.SharedPreferences

internal class SrpInHouseSettingsSupplier(private val context: Context) :
    () -> SharedPreferences? {

    override fun invoke(): SharedPreferences {
        return context.getSharedPreferences("prefs_v2.srp_in_house_settings", Context.MODE_PRIVATE)
    }
}
