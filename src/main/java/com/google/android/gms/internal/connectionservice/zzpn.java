package com.google.android.gms.internal.connectionservice;

public final class zzpn {
	public static final int zza = 1;

	private static final int[] zzc = new int[]{
			1,
			2
	};

	/**
	 * Returns the two values, 1 and 2.
	 */
	public static int[] values$ar$edu$37f5e36b_0() {
		return (int[]) zzpn.zzc.clone();
	}

	public static final int zzb = 2;

	/**
	 * Rejects 0 and returns any other value unchanged.
	 */
	public static int zza(int kind) {
		if (kind == 0) {
			throw null;
		}
		return kind;
	}

	/**
	 * Returns the value for the given number, or 0 if it is unknown.
	 */

	public static int zzb(int value) {
		switch (value) {
		case 1:
			return zza;
		case 2:
			return zzb;
		default:
			return 0;
		}
	}
}
