/*
 * Holds two zzhp values, zzf and zzg, with presence bits in zze, and answers the zziz dispatch
 * calls through zzf. A single default instance zzb is registered with zziz at class load. zze()
 * derives a zzpu builder from that instance, and zzh parses zzhp data into a zzpv, throwing zzjj
 * on failure.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzpv extends zziz implements zzki {
    /**
     * Parser cache, created lazily in case 5 under the class lock; it is volatile so the unlocked
     * first read sees a fully built parser.
     */
    private static volatile zzkp zzd;
    private static final zzpv zzb = new zzpv();
    int zze;
    /**
     * Starts at 2 and becomes 1 or 0 only when case 7 runs; case 6 reports the current value.
     */
    private byte zzh = 2;
    zzhp zzf = zzhp.zzb;
    zzhp zzg = zzhp.zzb;

    static {
        zziz.zzah(zzpv.class, zzb);
    }

    private zzpv() {}

    public static zzpu zze() {
        return (zzpu) zzb.zzS();
    }

    static zzpv zzg() {
        return zzb;
    }

    public static zzpv zzh(zzhp data) throws zzjj {
        return (zzpv) zziz.zzW(zzb, data);
    }

    public final zzhp zzd() {
        return this.zzf;
    }

    @Override
    protected final Object zzf(int methodToInvoke, Object arg0, Object arg1) {
        switch (zzph.zza[methodToInvoke - 1]) {
            case 1:
                return new zzpv();
            case 2:
                return new zzpu(null);
            case 3:
                Object[] objects = new Object[]{"", "", ""};
                return zziz.zzae(zzb, "", objects);
            case 4:
                return zzb;
            case 5:
                zzkp parser = zzd;
                if (parser == null) {
                    synchronized (zzpv.class) {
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
                throw null;
        }
    }
}
