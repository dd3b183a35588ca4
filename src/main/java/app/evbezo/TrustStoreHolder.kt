/*
 * Keeps one shared AssociatedCarManager per process, built from the app database and a new zzgb.
 */
package app.evbezo

import android.content.Context
import com.google.android.gms.internal.connectionservice.zzgb

class TrustStoreHolder private constructor(context: Context) {

    val store: AssociatedCarManager

    init {
        val db = AppDatabaseHolder.getInstance(context).database
        val events = zzgb()
        store = AssociatedCarManager(context, db, events)
    }

    companion object {
        /**
         * Volatile makes the instance written under the lock visible to threads that read it
         * without locking.
         */
        @Volatile private var instance: TrustStoreHolder? = null

        fun getInstance(context: Context): TrustStoreHolder {
            return instance ?: synchronized(this) {
                // The second check inside the lock stops two racing threads from each building an
                // instance, and the application context avoids holding on to a shorter-lived
                // context.
                instance ?: TrustStoreHolder(context.applicationContext).also { instance = it }
            }
        }
    }
}
