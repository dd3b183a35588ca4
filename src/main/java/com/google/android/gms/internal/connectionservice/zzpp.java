package com.google.android.gms.internal.connectionservice;

public final class zzpp extends zziz implements zzki {

	private static final zzpp zzb = new zzpp();
	/**
	 * Bits recording which fields have been set.
	 */
	int zze;

	zzpj zzi;

	zzpl zzg;

	zzqd zzh;

	int zzf = 1;

	@Override
	protected final Object zzf(int methodToInvoke, Object arg1, Object arg2) {
		if (methodToInvoke == 0) {
			throw null;
		}
		byte b = 1;
		switch (zzph.zza[methodToInvoke - 1]) {
		case 1:
			return new zzpp();
		case 2:
			return new zzpo(null);
		case 3:
			Object[] messageSetWireFormat = new Object[]{
					"",
					"", zzpw.zza,
					"", "",
					""
			};
			return zziz.zzae(zzb,
					"",
					messageSetWireFormat);
		case 4:
			return zzb;
		case 5:
			zzkp parser = zzpp.zzd;
			if (parser == null) {
				synchronized (zzpp.class) {
					parser = zzpp.zzd;
					if (parser == null) {
						parser = new zziu(zzb);
						zzpp.zzd = parser;
					}
				}
			}
			return parser;
		case 6:
			return zzj;
		case 7:
			this.zzj = arg1 == null ? (byte) 0 : b;
			return null;
		default:
			throw null;
		}

	}

	private zzpp() {
	}

	private static volatile zzkp zzd;

	private byte zzj = 2;

	/**
	 * Creates a new builder.
	 */
	public static zzpo zzg() {
		return (zzpo) zzb.zzS();
	}

	public static zzpp zzi(byte[] input)
			throws zzjj {
		return (zzpp) zziz.zzY(zzb, input);
	}

	static {
		zziz.zzah(zzpp.class, zzb);
	}

	static zzpp zzh() {
		return zzb;
	}

	/**
	 * Returns true if zzi has been set.
	 */
	public final boolean zzp() {
		return (zze & 0x8) != 0;
	}

	public final zzpj zzd() {
		return zzi == null ? zzpj.zzh() : zzi;
	}

	/**
	 * Returns true if zzg has been set.
	 */
	public final boolean zzq() {
		return (zze & 0x2) != 0;
	}

	public final zzpl zze() {
		return zzg == null ? zzpl.zzi() : zzg;
	}

	/**
	 * Returns true if zzh has been set.
	 */
	public final boolean zzr() {
		return (zze & 0x4) != 0;
	}

	public final zzqd zzk() {
		return zzh == null ? zzqd.zzi() : zzh;
	}

	/**
	 * Returns true if zzf has been set.
	 */
	public final boolean zzs() {
		return (zze & 0x1) != 0;
	}

	/**
	 * Returns the zzpx for zzf, or EC_P256 if the number is unknown.
	 */

	public final zzpx zzj() {
		int i = zzf;
		zzpx result = zzpx.zzb(i);
		return result == null ? zzpx.EC_P256 : result;
	}
}
