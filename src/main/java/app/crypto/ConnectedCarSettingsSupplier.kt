/*
 * Returns the private SharedPreferences file "prefs_v2.connected_car" as a no-argument function,
 * looking it up on each call.
 */
package app.crypto

import android.content.Context
import android.content.SharedPreferences

internal class ConnectedCarSettingsSupplier(private val context: Context) :
    () -> SharedPreferences? {

    override fun invoke(): SharedPreferences {
        return context.getSharedPreferences("prefs_v2.connected_car", Context.MODE_PRIVATE)
    }
}
