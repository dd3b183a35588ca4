/*
 * Builds the table that the zzf methods index with methodToInvoke - 1 to choose a switch case.
 * Each zziy constant stores its case number, 1 to 7, at its value minus one. A constant missing at
 * run time raises NoSuchFieldError, which is caught, so that slot stays 0 and falls to the default
 * branch.
 */
package com.google.android.gms.internal.connectionservice;

/**
 * Maps each zziy value to the case number used in the zzf switches of the message classes.
 */
final class zzph {
	static final int[] zza = new int[zziy.values$ar$edu$afe221de_0().length];
	static {
		try {
			int i = zziy.zzd;
			if (i == 0) {
				throw null;
			}
			zza[i - 1] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			int i2 = zziy.zze;
			if (i2 == 0) {
				throw null;
			}
			zza[i2 - 1] = 2;
		} catch (NoSuchFieldError e2) {
		}
		try {
			int i3 = zziy.zzc;
			if (i3 == 0) {
				throw null;
			}
			zza[i3 - 1] = 3;
		} catch (NoSuchFieldError e3) {
		}
		try {
			int i4 = zziy.zzf;
			if (i4 == 0) {
				throw null;
			}
			zza[i4 - 1] = 4;
		} catch (NoSuchFieldError e4) {
		}
		try {
			int i5 = zziy.zzg;
			if (i5 == 0) {
				throw null;
			}
			zza[i5 - 1] = 5;
		} catch (NoSuchFieldError e5) {
		}
		try {
			int i6 = zziy.zza;
			if (i6 == 0) {
				throw null;
			}
			zza[i6 - 1] = 6;
		} catch (NoSuchFieldError e6) {
		}
		try {
			int i7 = zziy.zzb;
			if (i7 == 0) {
				throw null;
			}
			zza[i7 - 1] = 7;
		} catch (NoSuchFieldError e7) {
		}
	}
}
