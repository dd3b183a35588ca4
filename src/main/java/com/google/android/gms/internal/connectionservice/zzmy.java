/*
 * Builder for zzmz whose chained setters each call zzy and then write into the message held in
 * zza. zza, zzb and zzc route through zzmz's access$ helpers, and zzb also sets presence bit 1.
 * zzd stores the long zzg directly.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzmy extends zzit<zzmz, zzmy> implements zzki {
    private zzmy() {
        super(null);
        throw null;
    }

    zzmy(zzng unused) {
        super(zzmz.zze());
    }

    public final zzmy zza(boolean value) {
        this.zzy();
        zzmz.access$1300((zzmz) super.zza, value);
        return this;
    }

    public final zzmy zzb(zznb value) {
        this.zzy();
        zzmz.access$1400((zzmz) super.zza, value);
        return this;
    }

    public final zzmy zzc(String value) {
        this.zzy();
        zzmz.access$1500((zzmz) super.zza, value);
        return this;
    }

    public final zzmy zzd(long value) {
        this.zzy();
        zzmz message = (zzmz) super.zza;
        message.zzg = value;
        return this;
    }
}
