package preferences

import android.content.SharedPreferences
import app.crypto.InternalSettingsSupplier
import org.valmedex.service.nci.garritix.NCIApplication

/** App-wide flags kept in the internal settings store under the key's name. */
object AppPreferences {
    private val prefs: SharedPreferences by lazy { InternalSettingsSupplier(NCIApplication.getInstance())() }

    fun putBoolean(key: PreferenceKey, value: Boolean) {
        prefs.edit().putBoolean(key.name, value).apply()
    }
}
