package com.google.android.gms.internal.connectionservice

import android.util.Log

/** The library's log: info, error with an optional cause, debug and warning lines under a tag. */
object zzgc {
    @JvmStatic
    fun zza(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun zzb(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun zzc(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun zzd(tag: String, message: String) {
        Log.w(tag, message)
    }
}
