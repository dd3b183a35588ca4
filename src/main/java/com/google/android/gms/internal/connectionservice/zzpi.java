/*
 * Builder whose only setter stores a zzpj's zzf and sets presence bit 1, the bit zzpj.zzj tests.
 */
package com.google.android.gms.internal.connectionservice;

/**
 * Builder for zzpj.
 */
public final class zzpi extends zzit implements zzki {
	private zzpi() {
		super(null);
		throw null;
	}

	zzpi(zzqe unused) {
		super(zzpj.zzg());
	}

	public final zzpi zza(zzhp value) {
		zzy();
		zzpj m = (zzpj) zza;
		m.zze |= 1;
		m.zzf = value;
		return this;
	}
}
