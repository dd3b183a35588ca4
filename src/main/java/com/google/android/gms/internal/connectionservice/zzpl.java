/*
 * Message with two bytes fields, zzf and zzg, tracked by bits 1 and 2 of zze. They are read
 * through zzl/zzd and zzm/zze, and zzf dispatches through zzph.zza like the other message classes.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzpl extends zziz implements zzki {

	private static final zzpl zzb = new zzpl();
	/**
	 * Bits recording which fields have been set.
	 */
	int zze;

	zzhp zzf;

	/**
	 * The chained assignment gives both zzf and zzg the value zzhp.zzb, so an unset field reads as
	 * that value rather than null.
	 */
	zzhp zzg = zzf = zzhp.zzb;

	@Override
	protected final Object zzf(int methodToInvoke, Object arg1, Object arg2) {
		if (methodToInvoke == 0) {
			throw null;
		}
		byte b = 1;
		switch (zzph.zza[methodToInvoke - 1]) {
		case 1:
			return new zzpl();
		case 2:
			return new zzpk(null);
		case 3:
			Object[] messageSetWireFormat = new Object[]{"", "", ""};
			return zziz.zzae(zzb, "", messageSetWireFormat);
		case 4:
			return zzb;
		case 5:
			// Same lazy, locked parser creation as the other message classes, cached in the
			// volatile zzd.
			zzkp parser = zzpl.zzd;
			if (parser == null) {
				synchronized (zzpl.class) {
					parser = zzpl.zzd;
					if (parser == null) {
						parser = new zziu(zzb);
						zzpl.zzd = parser;
					}
				}
			}
			return parser;
		case 6:
			return zzh;
		case 7:
			// zzh starts at 2 and becomes 0 for a null arg1, or 1 otherwise.
			this.zzh = arg1 == null ? (byte) 0 : b;
			return null;
		default:
			throw null;
		}

	}

	private zzpl() {
	}

	private static volatile zzkp zzd;

	private byte zzh = 2;

	/**
	 * Creates a new builder.
	 */
	public static zzpk zzg() {
		return (zzpk) zzb.zzS();
	}

	static {
		zziz.zzah(zzpl.class, zzb);
	}

	static zzpl zzh() {
		return zzb;
	}

	public static zzpl zzi() {
		return zzb;
	}

	/**
	 * Returns true if zzf has been set.
	 */
	public final boolean zzl() {
		return (zze & 0x1) != 0;
	}

	public final zzhp zzd() {
		return zzf;
	}

	/**
	 * Returns true if zzg has been set.
	 */
	public final boolean zzm() {
		return (zze & 0x2) != 0;
	}

	public final zzhp zze() {
		return zzg;
	}
}
