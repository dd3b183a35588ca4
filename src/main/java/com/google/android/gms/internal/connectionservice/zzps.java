/*
 * Builder for zzpt. Its only setter replaces the body zzg and sets bit 2, the bit zzpt.zzk tests.
 */
package com.google.android.gms.internal.connectionservice;

/**
 * Builder for zzpt.
 */
public final class zzps extends zzit implements zzki {
	private zzps() {
		super(null);
		throw null;
	}

	zzps(zzqe unused) {
		super(zzpt.zzh());
	}

	public final zzps zza(zzhp value) {
		zzy();
		zzpt m = (zzpt) zza;
		m.zze |= 2;
		m.zzg = value;
		return this;
	}
}
