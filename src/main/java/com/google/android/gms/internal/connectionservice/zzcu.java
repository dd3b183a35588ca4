/*
 * Attendee-specific subclass of zzdn that tags its logger "AttendeeManager" and adapts zzbq
 * messages and zzbm builders to zzdn's hooks. Reads go through zzbq's accessors, and writes of the
 * action and string go through zzbm.
 */
package com.google.android.gms.internal.connectionservice;

import common.FeatureConfig;

import java.util.List;

final class zzcu extends zzdn {
    zzcu(zzdl loggerProvider, zzdx dataStore) {
        // The logger provider is asked for a logger under this fixed tag.
        super(loggerProvider.zza("AttendeeManager"), dataStore);
    }

    @Override
    protected final zzco zza(zzkh messageLite) {
        return ((zzbq) messageLite).zze();
    }

    @Override
    protected final zzdn zzb(String str) {
        return null;
    }

    @Override
    protected final zzkg zzc() {
        return zzbq.zza();
    }

    @Override
    protected final String zzd(zzkh messageLite) {
        return ((zzbq) messageLite).zzg();
    }

    @Override
    protected final List zze(zzkh messageLite) {
        zzbq message = (zzbq) messageLite;
        return FeatureConfig.of();
    }

    @Override
    protected final void zzf(zzkg messageLiteBuilder, Iterable iterable) {
        zzbm builder = (zzbm) messageLiteBuilder;
        // Appending items is not supported for this type: every call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    protected final void zzg(zzkg messageLiteBuilder) {
        // The cast is the only step, so this hook leaves the builder unchanged.
        zzbm builder = (zzbm) messageLiteBuilder;
    }

    @Override
    protected final void zzh(zzkg messageLiteBuilder, zzco action) {
        ((zzbm) messageLiteBuilder).zza(action);
    }

    @Override
    protected final void zzi(zzkg messageLiteBuilder, String str) {
        ((zzbm) messageLiteBuilder).zzb(str);
    }
}
