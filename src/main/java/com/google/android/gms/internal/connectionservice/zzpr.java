package com.google.android.gms.internal.connectionservice;

public final class zzpr extends zziz implements zzki {

	private static final zzpr zzb = new zzpr();
	/**
	 * Bits recording which fields have been set.
	 */
	int zze;

	private int zzl;

	int zzf = 1;

	int zzg = 1;

	private zzhp zzh = zzhp.zzb;

	private zzhp zzi = zzh;

	zzhp zzj = zzi;

	zzhp zzk = zzi;

	@Override
	protected final Object zzf(int methodToInvoke, Object arg1, Object arg2) {
		if (methodToInvoke == 0) {
			throw null;
		}
		byte b = 1;
		switch (zzph.zza[methodToInvoke - 1]) {
		case 1:
			return new zzpr();
		case 2:
			return new zzpq(null);
		case 3:
			Object[] messageSetWireFormat = new Object[]{
					"",
					"", zzqa.zza,
					"", zzpm.zza,
					"",
					"",
					"",
					"",
					""
			};
			return zziz.zzae(zzb,
					"",
					messageSetWireFormat);
		case 4:
			return zzb;
		case 5:
			zzkp parser = zzpr.zzd;
			if (parser == null) {
				synchronized (zzpr.class) {
					parser = zzpr.zzd;
					if (parser == null) {
						parser = new zziu(zzb);
						zzpr.zzd = parser;
					}
				}
			}
			return parser;
		case 6:
			return zzm;
		case 7:
			this.zzm = arg1 == null ? (byte) 0 : b;
			return null;
		default:
			throw null;
		}
	}

	private zzpr() {
	}

	private static volatile zzkp zzd;

	private byte zzm = 2;

	/**
	 * Creates a new builder.
	 */
	public static zzpq zzh() {
		return (zzpq) zzb.zzS();
	}

	static {
		zziz.zzah(zzpr.class, zzb);
	}

	static zzpr zzi() {
		return zzb;
	}

	public static zzpr zzj() {
		return zzb;
	}

	/**
	 * Returns true if presence bit 0x8 is set.
	 */
	public final boolean zzm() {
		return (zze & 0x8) != 0;
	}

	public final int zzd() {
		return zzl;
	}

	/**
	 * Returns true if zzj has been set.
	 */
	 public final boolean zzn() {
		return (zze & 0x10) != 0;
	}

	 public final zzhp zze() {
		 return zzj;
	 }

	 /**
	  * Returns true if zzk has been set.
	  */
	 public final boolean zzo() {
		 return (zze & 0x20) != 0;
	 }

	 public final zzhp zzg() {
		 return zzk;
	 }

	/**
	 * Returns the zzpn value for zzg, or zzpn.zza if the number is unknown.
	 */

	public final int zzq() {
		int i = zzg;
		int result = zzpn.zzb(i);
		return result == 0 ? zzpn.zza : result;
	}

	/**
	 * Returns the zzqb value for zzf, or zzqb.zza if the number is unknown.
	 */

	public final int zzr() {
		int i = zzf;
		int result = zzqb.zzb(i);
		return result == 0 ? zzqb.zza : result;
	}

	/**
	 * Returns true if presence bit 0x4 is set.
	 */
 public final boolean zzp() {
	return (zze & 0x4) != 0;
}
}
