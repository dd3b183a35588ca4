/*
 * Message type with three int fields and a zzhp field. The fields are package-visible so that zzah
 * writes them directly. One default instance is registered with zziz when the class loads. zzd
 * casts the zzS result of that default to zzah, and zzg parses bytes. zzf maps operation numbers
 * through zzag.zza to a new zzai, a new zzah, the zziz.zzae result, the default, a lazily built
 * zziu, or the byte 1.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzai extends zziz implements zzki {
    private static volatile zzkp zzd;
    private static final zzai zzb = new zzai();
    int zze;
    int zzf;
    int zzg;
    zzhp zzh = zzhp.zzb;

    static {
        zziz.zzah(zzai.class, zzb);
    }

    private zzai() {
    }

    public static zzah zzd() {
        return (zzah) zzb.zzS();
    }

    static zzai zze() {
        return zzb;
    }

    public static zzai zzg(byte[] bytes) throws zzjj {
        return (zzai) zziz.zzY(zzb, bytes);
    }

    /**
     * Accessor letters differ from field letters: zza returns zzg, zzb returns zze, and zzc
     * returns zzf.
     */
    public final int zza() {
        return this.zzg;
    }

    public final int zzb() {
        return this.zze;
    }

    public final zzhp zzh() {
        return this.zzh;
    }

    public final int zzc() {
        return this.zzf;
    }

    @Override
    protected final Object zzf(int method, Object firstArg, Object secondArg) {
        switch (zzag.zza[method - 1]) {
            case 1:
                return new zzai();
            case 2:
                return new zzah(null);
            case 3:
                // Passes four placeholder strings. In each of these types the count equals the
                // number of instance fields: three for zzab and zzaf, one for zzan.
                return zziz.zzae(zzb, "", new Object[]{"", "", "", ""});
            case 4:
                return zzb;
            case 5:
                zzkp parser = zzai.zzd;
                if (parser == null) {
                    // Double-checked under the class lock, so only one zziu is ever stored in the
                    // volatile zzd.
                    synchronized (zzai.class) {
                        parser = zzai.zzd;
                        if (parser == null) {
                            parser = new zziu(zzb);
                            zzai.zzd = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                // Case 7 and any slot that zzag left at 0 reach this line and throw
                // NullPointerException.
                throw null;
        }
    }
}
