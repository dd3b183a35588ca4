/*
 * Message with one bytes field, zzf, tracked by bit 1 of zze. Its zzf method dispatches on
 * zzph.zza to build instances, builders, the schema, the shared default or a lazily created
 * parser, or to read and write the byte zzg.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzpj extends zziz implements zzki {

	/**
	 * Shared default instance, registered with zziz in the static block and returned by zzg and
	 * zzh.
	 */
	private static final zzpj zzb = new zzpj();
	/**
	 * Bits recording which fields have been set.
	 */
	int zze;

	zzhp zzf = zzhp.zzb;

	@Override
	protected final Object zzf(int methodToInvoke, Object arg1, Object arg2) {
		if (methodToInvoke == 0) {
			throw null;
		}
		byte b = 1;
		// methodToInvoke is 1-based. Zero is rejected above, and a slot left at 0 in zzph.zza
		// reaches default.
		switch (zzph.zza[methodToInvoke - 1]) {
		case 1:
			return new zzpj();
		case 2:
			return new zzpi(null);
		case 3:
			Object[] messageSetWireFormat = new Object[]{"", ""};
			return zziz.zzae(zzb, "", messageSetWireFormat);
		case 4:
			return zzb;
		case 5:
			zzkp parser = zzpj.zzd;
			// Double-checked locking on the volatile zzd means at most one parser is stored, and
			// other threads see it fully built.
			if (parser == null) {
				synchronized (zzpj.class) {
					parser = zzpj.zzd;
					if (parser == null) {
						parser = new zziu(zzb);
						zzpj.zzd = parser;
					}
				}
			}
			return parser;
		case 6:
			return zzg;
		case 7:
			// zzg starts at 2 and is overwritten with 0 for a null arg1, or 1 otherwise.
			this.zzg = arg1 == null ? (byte) 0 : b;
			return null;
		default:
			throw null;
		}
	}

	private zzpj() {
	}

	private static volatile zzkp zzd;

	private byte zzg = 2;

	/**
	 * Creates a new builder.
	 */
	public static zzpi zze() {
		return (zzpi) zzb.zzS();
	}

	static {
		zziz.zzah(zzpj.class, zzb);
	}

	static zzpj zzg() {
		return zzb;
	}

	public static zzpj zzh() {
		return zzb;
	}

	/**
	 * Returns true if zzf has been set.
	 */
	public final boolean zzj() {
		return (zze & 0x1) != 0;
	}

	public final zzhp zzd() {
		return zzf;
	}
}
