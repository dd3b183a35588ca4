/*
 * Builder for zzpl. zza sets zzf with bit 1 and zzb sets zzg with bit 2, and each returns the
 * builder for chaining.
 */
package com.google.android.gms.internal.connectionservice;

/**
 * Builder for zzpl.
 */
public final class zzpk extends zzit implements zzki {
	private zzpk() {
		super(null);
		throw null;
	}

	zzpk(zzqe unused) {
		super(zzpl.zzh());
	}

	public final zzpk zza(zzhp value) {
		zzy();
		zzpl m = (zzpl) zza;
		m.zze |= 1;
		m.zzf = value;
		return this;
	}

	public final zzpk zzb(zzhp value) {
		zzy();
		zzpl m = (zzpl) zza;
		m.zze |= 2;
		m.zzg = value;
		return this;
	}
}
