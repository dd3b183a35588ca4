/*
 * Returns the private SharedPreferences file "pref_v2.support_country_index" as a no-argument
 * function, looking it up on each call.
 */
package app.crypto

import android.content.Context
import android.content.SharedPreferences

internal class SupportCountryIndexSupplier(private val context: Context) :
    () -> SharedPreferences? {

    override fun invoke(): SharedPreferences {
        return context.getSharedPreferences("pref_v2.support_country_index", Context.MODE_PRIVATE)
    }
}
