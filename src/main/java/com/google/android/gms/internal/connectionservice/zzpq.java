/*
 * Builder for zzpr. zza and zzb set the bytes fields zzj and zzk with bits 0x10 and 0x20, while
 * zzc and zzd set the ints zzg and zzf with bits 2 and 1.
 */
package com.google.android.gms.internal.connectionservice;

/**
 * Builder for zzpr.
 */
public final class zzpq extends zzit implements zzki {
	private zzpq() {
		super(null);
		throw null;
	}

	zzpq(zzqe unused) {
		super(zzpr.zzi());
	}

	public final zzpq zza(zzhp value) {
		zzy();
		zzpr m = (zzpr) zza;
		m.zze |= 0x10;
		m.zzj = value;
		return this;
	}

	/**
	 * Sets zzk.
	 */

	public final zzpq zzb(zzhp value) {
		zzy();
		zzpr m = (zzpr) zza;
		m.zze |= 0x20;
		m.zzk = value;
		return this;
	}

	/**
	 * Sets zzg.
	 */
	public final zzpq zzc(int value) {
		zzy();
		zzpr m = (zzpr) zza;
		// zzpn.zza rejects only 0, so numbers other than 1 and 2 can be stored here. zzpr.zzq
		// later maps them to zzpn.zza.
		m.zzg = zzpn.zza(value);
		m.zze |= 2;
		return this;
	}

	/**
	 * Sets zzf.
	 */

	public final zzpq zzd(int value) {
		zzy();
		zzpr m = (zzpr) zza;
		m.zzf = zzqb.zza(value);
		m.zze |= 1;
		return this;
	}
}
