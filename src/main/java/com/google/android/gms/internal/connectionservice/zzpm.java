package com.google.android.gms.internal.connectionservice;

/**
 * Accepts only the numbers known to zzpn.
 */
final class zzpm implements zzjc {
	static final zzjc zza = new zzpm();

	private zzpm() {
	}

	@Override
	public final boolean zza(int i) {
		return zzpn.zzb((i)) != 0;
	}
}
