/*
 * Message holding a zzpr header in zzf and a bytes body in zzg, tracked by bits 1 and 2 of zze.
 * zzi parses it from bytes, and zzg copies it into a builder so the decrypted body can replace the
 * stored one. Its zzf method dispatches through zzph.zza like the other message classes.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzpt extends zziz implements zzki {

	private static final zzpt zzb = new zzpt();
	/**
	 * Bits recording which fields have been set.
	 */
	int zze;

	zzhp zzg = zzhp.zzb;
	/**
	 * This field may be null, in which case zze() returns zzpr's shared default instead.
	 */
	private zzpr zzf;

	@Override
	protected final Object zzf(int methodToInvoke, Object arg1, Object arg2) {
		if (methodToInvoke == 0) {
			throw null;
		}
		byte b = 1;
		switch (zzph.zza[methodToInvoke - 1]) {
		case 1:
			return new zzpt();
		case 2:
			return new zzps(null);
		case 3:
			Object[] messageSetWireFormat = new Object[]{"", "", ""};
			return zziz.zzae(zzb, "", messageSetWireFormat);
		case 4:
			return zzb;
		case 5:
			zzkp parser = zzpt.zzd;
			if (parser == null) {
				synchronized (zzpt.class) {
					parser = zzpt.zzd;
					if (parser == null) {
						parser = new zziu(zzb);
						zzpt.zzd = parser;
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

	private zzpt() {
	}

	private static volatile zzkp zzd;

	private byte zzh = 2;

	/**
	 * Creates a new builder holding a copy of the given message.
	 */
	public static zzps zzg(zzpt signedPayload) {
		zzit builder = zzb.zzS();
		builder.zzs(signedPayload);
		return (zzps) builder;
	}

	static {
		zziz.zzah(zzpt.class, zzb);
	}

	static zzpt zzh() {
		return zzb;
	}

	public static zzpt zzi(zzhp data)
			throws zzjj {
		// A parse failure throws zzjj, which zzpg turns into a signature failure.
		return (zzpt) zziz.zzW(zzb, data);
	}

	/**
	 * Returns true if zzg has been set.
	 */
	public final boolean zzk() {
		return (zze & 0x2) != 0;
	}

	public final zzhp zzd() {
		return zzg;
	}

	/**
	 * Returns true if presence bit 0x1 is set.
	 */
	public final boolean zzl() {
		return (zze & 0x1) != 0;
	}

	public final zzpr zze() {
		// Returning the default instead of null lets callers chain header reads without a null
		// check.
		return zzf == null ? zzpr.zzj() : zzf;
	}
}
