/*
 * Builder for zzmx with chained setters that each call zzy, then write into the message in zza and
 * return this. zza appends a zzmz to the list through access$1300, and zzd sets zzg with a null
 * check. zzb and zzc assign zzf and zzh directly.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzmw extends zzit<zzmx, zzmw> implements zzki {
    private zzmw() {
        super(null);
        throw null;
    }

    zzmw(zzng unused) {
        super(zzmx.zze());
    }

    public final zzmw zza(zzmz value) {
        this.zzy();
        zzmx.access$1300((zzmx) super.zza, value);
        return this;
    }

    public final zzmw zzb(String value) {
        this.zzy();
        zzmx message = (zzmx) super.zza;
        message.zzf = value;
        return this;
    }

    public final zzmw zzc(boolean value) {
        this.zzy();
        zzmx message = (zzmx) super.zza;
        message.zzh = value;
        return this;
    }

    public final zzmw zzd(String value) {
        this.zzy();
        zzmx.access$1600((zzmx) super.zza, value);
        return this;
    }
}
