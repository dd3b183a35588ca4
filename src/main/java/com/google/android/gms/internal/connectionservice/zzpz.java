/*
 * Holds two zzhp values, zzf and zzg, whose presence is tracked by bits 1 and 2 of zze and read
 * back by zzl and zzm. Writes go through access$1300 and access$1400, which zzpy calls. zzi parses
 * a byte array against the default instance zzb and throws zzjj on failure.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzpz extends zziz implements zzki {
    private static volatile zzkp zzd;
    private static final zzpz zzb = new zzpz();
    int zze;
    /**
     * Starts at 2; case 7 overwrites it with 1 for a non-null arg0 or with 0 for null.
     */
    private byte zzh = 2;
    zzhp zzf = zzhp.zzb;
    zzhp zzg = zzhp.zzb;

    static {
        zziz.zzah(zzpz.class, zzb);
    }

    private zzpz() {}

    public static zzpy zzg() {
        return (zzpy) zzb.zzS();
    }

    static zzpz zzh() {
        return zzb;
    }

    public static zzpz zzi(byte[] data) throws zzjj {
        return (zzpz) zziz.zzY(zzb, data);
    }

    /**
     * Sets bit 1, then stores the value; each call overwrites the previous zzf, and the bit stays
     * set even when the value equals the default.
     */
    static void access$1300(zzpz keyMessage, zzhp value) {
        keyMessage.zze |= 1;
        keyMessage.zzf = value;
    }

    static void access$1400(zzpz keyMessage, zzhp value) {
        keyMessage.zze |= 2;
        keyMessage.zzg = value;
    }

    public final zzhp zzd() {
        return this.zzf;
    }

    public final zzhp zze() {
        return this.zzg;
    }

    @Override
    protected final Object zzf(int methodToInvoke, Object arg0, Object arg1) {
        switch (zzph.zza[methodToInvoke - 1]) {
            case 1:
                return new zzpz();
            case 2:
                return new zzpy(null);
            case 3:
                Object[] objects = new Object[]{"", "", ""};
                return zziz.zzae(zzb, "", objects);
            case 4:
                return zzb;
            case 5:
                zzkp parser = zzd;
                if (parser == null) {
                    synchronized (zzpz.class) {
                        parser = zzd;
                        if (parser == null) {
                            parser = new zziu(zzb);
                            zzd = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return Byte.valueOf(this.zzh);
            case 7:
                boolean isInitialized;
                if (arg0 == null) {
                    isInitialized = false;
                } else {
                    isInitialized = true;
                }
                this.zzh = (byte) (isInitialized ? 1 : 0);
                return null;
            default:
                // Any index whose zzph.zza entry matches no case ends here and raises a
                // NullPointerException.
                throw null;
        }
    }

    public final boolean zzl() {
        return (this.zze & 1) != 0;
    }

    public final boolean zzm() {
        return (this.zze & 2) != 0;
    }
}
