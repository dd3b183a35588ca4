/*
 * Message type holding three zzhp values, with one default instance registered with zziz when the
 * class loads. zza and zzb return that same default, and zzc parses one from bytes. zzf maps an
 * operation number through zzac.zza and returns a new zzaf, a new zzad, the zziz.zzae result, the
 * default, a lazily built zziu, or the byte 1.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzaf extends zziz implements zzki {
    private static volatile zzkp zzd;
    private static final zzaf zzb = new zzaf();
    private zzhp zze = zzhp.zzb;
    /**
     * Field initializers run in textual order, so zzf copies zze's starting value and zzg then
     * copies zzf's. All three start as zzhp.zzb.
     */
    private zzhp zzf = this.zze;
    private zzhp zzg = this.zzf;

    static {
        zziz.zzah(zzaf.class, zzb);
    }

    private zzaf() {
    }

    static zzaf zza() {
        return zzb;
    }

    public static zzaf zzb() {
        return zzb;
    }

    public static zzaf zzc(byte[] bytes) throws zzjj {
        return (zzaf) zziz.zzY(zzb, bytes);
    }

    public final zzhp zzd() {
        return this.zze;
    }

    public final zzhp zze() {
        return this.zzf;
    }

    public final zzhp zzg() {
        return this.zzg;
    }

    @Override
    protected final Object zzf(int method, Object firstArg, Object secondArg) {
        // method is 1-based. If method equals zziy.zzg, zzac stored 5 at that slot, so the parser
        // case runs.
        switch (zzac.zza[method - 1]) {
            case 1:
                return new zzaf();
            case 2:
                return new zzad(null);
            case 3:
                return zziz.zzae(zzb, "", new Object[]{"", "", ""});
            case 4:
                return zzb;
            case 5:
                zzkp parser = zzaf.zzd;
                if (parser == null) {
                    // The second read under the lock ensures at most one zziu is stored, even when
                    // threads pass the first null test together.
                    synchronized (zzaf.class) {
                        parser = zzaf.zzd;
                        if (parser == null) {
                            parser = new zziu(zzb);
                            zzaf.zzd = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                // Case 7, which zzac assigns for zziy.zzb, and any slot left at 0 land here and
                // throw NullPointerException.
                throw null;
        }
    }
}
