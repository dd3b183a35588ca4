package com.google.android.gms.internal.connectionservice;

/**
 * Builder for zzpp.
 */
public final class zzpo extends zzit implements zzki {
	private zzpo() {
		super(null);
		throw null;
	}

	zzpo(zzqe unused) {
		super(zzpp.zzh());
	}

	/**
	 * Sets zzi.
	 */
	public final zzpo zza(zzpj value) {
		zzy();
		zzpp m = (zzpp) zza;
		if (value == null) {
			throw null;
		}
		m.zzi = value;
		m.zze |= 8;
		return this;
	}

	/**
	 * Sets zzg.
	 */

	public final zzpo zzb(zzpl value) {
		zzy();
		zzpp m = (zzpp) zza;
		if (value == null) {
			throw null;
		}
		m.zzg = value;
		m.zze |= 2;
		return this;
	}

	/**
	 * Sets zzh.
	 */

	public final zzpo zzc(zzqd value) {
		zzy();
		zzpp m = (zzpp) zza;
		if (value == null) {
			throw null;
		}
		m.zzh = value;
		m.zze |= 4;
		return this;
	}

	/**
	 * Stores the number of the given zzpx in zzf.
	 */
	public final zzpo zzd(zzpx value) {
		zzy();
		zzpp m = (zzpp) zza;
		m.zzf = (value.zza());
		m.zze |= 1;
		return this;
	}
}
