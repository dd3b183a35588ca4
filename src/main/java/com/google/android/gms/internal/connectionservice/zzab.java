/*
 * Message type with an int bit field zze, a zzaf reference zzg and a zzhp value zzf, plus one
 * default instance that is registered with zziz when the class loads. Instances come from zzf or
 * from parsing bytes in zzb. zzf maps an operation number through zzy.zza and returns a new zzab,
 * a new zzz, the zziz.zzae result, the default, a lazily built zziu, or the byte 1.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzab extends zziz implements zzki {
    /**
     * Cached parser. It is volatile so the double-checked creation in zzf publishes a fully built
     * zziu to other threads.
     */
    private static volatile zzkp zzd;
    /**
     * Created before the static block runs, so zziz.zzah is handed a non-null instance.
     */
    private static final zzab zzb = new zzab();
    private int zze;
    private zzaf zzg;
    private zzhp zzf = zzhp.zzb;

    static {
        zziz.zzah(zzab.class, zzb);
    }

    private zzab() {
    }

    static zzab zza() {
        return zzb;
    }

    public static zzab zzb(byte[] bytes) throws zzjj {
        return (zzab) zziz.zzY(zzb, bytes);
    }

    public final zzaf zzc() {
        zzaf current = this.zzg;
        // Falls back to zzaf's shared default when zzg was never set, so callers never receive
        // null here.
        return current == null ? zzaf.zzb() : current;
    }

    public final zzhp zzd() {
        return this.zzf;
    }

    @Override
    protected final Object zzf(int method, Object firstArg, Object secondArg) {
        // method is 1-based, so method 1 reads zzy.zza[0]. Any entry other than 1 through 6
        // reaches default and throws NullPointerException.
        switch (zzy.zza[method - 1]) {
            case 1:
                return new zzab();
            case 2:
                return new zzz(null);
            case 3:
                return zziz.zzae(zzb, "", new Object[]{"", "", ""});
            case 4:
                return zzb;
            case 5:
                zzkp parser = zzab.zzd;
                if (parser == null) {
                    // The second null check under the lock keeps two racing threads from each
                    // creating and storing their own zziu.
                    synchronized (zzab.class) {
                        parser = zzab.zzd;
                        if (parser == null) {
                            parser = new zziu(zzb);
                            zzab.zzd = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final boolean zze() {
        // Tests only bit 0 of zze. For example, zze = 3 gives true and zze = 2 gives false.
        return (this.zze & 1) != 0;
    }
}
