/*
 * Declares seven methods, each taking one dependency type such as a data store, logger provider or
 * scheduler and returning Object.
 */
package com.google.android.gms.internal.connectionservice;

public interface zzdf {
    Object zza(zzdx dataStore);

    Object zzb(zzdx dataStore);

    Object zzc(zzdk observerFactory);

    Object zzd(zzdl loggerProvider);

    Object zze(zzdw factory);

    Object zzf(zzdy byteSink);

    Object zzg(zzdz scheduler);
}
