/*
 * Builder for zznf. zza and zzb each place a message in zznf's single slot zzf, so the later call
 * replaces the earlier one. zzc sets the string zzg. Every setter calls zzy first.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzne extends zzit<zznf, zzne> implements zzki {
    private zzne() {
        super(null);
        throw null;
    }

    zzne(zzng unused) {
        super(zznf.zzg());
    }

    public final zzne zza(zzmr value) {
        this.zzy();
        zznf.access$1300((zznf) super.zza, value);
        return this;
    }

    public final zzne zzb(zzmz value) {
        this.zzy();
        zznf.access$1400((zznf) super.zza, value);
        return this;
    }

    public final zzne zzc(String value) {
        this.zzy();
        zznf.access$1500((zznf) super.zza, value);
        return this;
    }
}
