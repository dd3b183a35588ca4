package app.crypto

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Reads and writes single values of the app's preference stores. A value is stored with the
 * type it has; objects are stored as JSON.
 */
open class BasePreferences(protected val context: Context) {

  private val moshi: Moshi by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

  /**
   * The stored value as it was written, or the default when the key is absent. A Double is
   * written as its text, so it is read back as a Double when the default is one.
   */
  fun getPref(prefs: SharedPreferences, key: String, default: Any?): Any? {
    if (!prefs.contains(key)) return default
    val value = prefs.all[key]
    return if (default is Double && value is String) value.toDoubleOrNull() ?: default else value
  }

  fun <T> getPrefTyped(prefs: SharedPreferences, key: String, default: T?, clazz: Class<T>): T? {
    val value = getPref(prefs, key, default) ?: return null
    // A primitive class such as Boolean::class.java cannot cast its boxed value.
    @Suppress("UNCHECKED_CAST")
    return if (clazz.isPrimitive) value as T else clazz.cast(value)
  }

  fun putPref(prefs: SharedPreferences, key: String, value: Any?) {
    prefs.edit().run {
      putEditorValue(this, key, value)
      apply()
    }
  }

  /** A null value removes the key. */
  fun putEditorValue(editor: SharedPreferences.Editor, key: String, value: Any?) {
    when (value) {
      null -> editor.remove(key)
      is String -> editor.putString(key, value)
      is Int -> editor.putInt(key, value)
      is Long -> editor.putLong(key, value)
      is Boolean -> editor.putBoolean(key, value)
      is Float -> editor.putFloat(key, value)
      is Set<*> -> editor.putStringSet(key, value.filterIsInstance<String>().toSet())
      else -> editor.putString(key, value.toString())
    }
  }

  /** Stores the object as JSON; commit writes it at once, otherwise it is applied in the background. */
  fun <T> putPrefObject(prefs: SharedPreferences, key: String, value: T, clazz: Class<T>, commit: Boolean = true) {
    val editor = prefs.edit().putString(key, moshi.adapter(clazz).toJson(value))
    if (commit) editor.commit() else editor.apply()
  }

  /** Null when nothing is stored under the key or the JSON no longer reads as the class. */
  fun <T> getPrefObject(prefs: SharedPreferences, key: String, clazz: Class<T>): T? {
    val json = prefs.getString(key, null) ?: return null
    return try {
      moshi.adapter(clazz).fromJson(json)
    } catch (e: Exception) {
      null
    }
  }
}
