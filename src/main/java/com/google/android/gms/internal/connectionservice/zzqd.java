/*
 * Holds a zzhp value zzf and an int zzg, with presence bits in zze; zzl reports bit 1. zzh and zzi
 * both return the same default instance zzb, and zzg derives a zzqc builder from it.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzqd extends zziz implements zzki {
    private static volatile zzkp zzd;
    private static final zzqd zzb = new zzqd();
    int zze;
    /**
     * Starts at 2; case 7 sets it to 1 when arg0 is non-null and to 0 otherwise, and case 6
     * returns it.
     */
    private byte zzh = 2;
    zzhp zzf = zzhp.zzb;
    /**
     * Until zzqc.zza writes this field, zzd returns 65537, even though bit 2 of zze is clear.
     */
    int zzg = 65537;

    static {
        zziz.zzah(zzqd.class, zzb);
    }

    private zzqd() {}

    public static zzqc zzg() {
        return (zzqc) zzb.zzS();
    }

    static zzqd zzh() {
        return zzb;
    }

    public static zzqd zzi() {
        return zzb;
    }

    public final int zzd() {
        return this.zzg;
    }

    public final zzhp zze() {
        return this.zzf;
    }

    @Override
    protected final Object zzf(int methodToInvoke, Object arg0, Object arg1) {
        switch (zzph.zza[methodToInvoke - 1]) {
            case 1:
                return new zzqd();
            case 2:
                return new zzqc(null);
            case 3:
                Object[] objects = new Object[]{"", "", ""};
                return zziz.zzae(zzb, "", objects);
            case 4:
                return zzb;
            case 5:
                zzkp parser = zzd;
                if (parser == null) {
                    synchronized (zzqd.class) {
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
                // Indexes that zzph.zza maps to no listed case throw a NullPointerException here.
                throw null;
        }
    }

    public final boolean zzl() {
        return (this.zze & 1) != 0;
    }
}
