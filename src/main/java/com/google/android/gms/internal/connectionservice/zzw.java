/*
 * Holds a String zze and a boolean zzf with no presence bits, so an unset field reads as empty or
 * false. zzb returns the default instance zzb, from which zza derives a zzu builder, and zzf
 * dispatches through the zzt table.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzw extends zziz implements zzki {
    private static volatile zzkp zzd;
    private static final zzw zzb = new zzw();
    boolean zzf;
    String zze = "";

    static {
        zziz.zzah(zzw.class, zzb);
    }

    private zzw() {}

    public static zzu zza() {
        return (zzu) zzb.zzS();
    }

    static zzw zzb() {
        return zzb;
    }

    static void access$1300(zzw namedFlag, String value) {
        // getClass() on null throws NullPointerException, so null never reaches zze.
        value.getClass();
        namedFlag.zze = value;
    }

    @Override
    protected final Object zzf(int methodToInvoke, Object arg0, Object arg1) {
        // For example, if zziy.zzd is k, zzt.zza[k-1] holds 1, so methodToInvoke k builds a new
        // zzw.
        switch (zzt.zza[methodToInvoke - 1]) {
            case 1:
                return new zzw();
            case 2:
                return new zzu(null);
            case 3:
                Object[] objects = new Object[]{"", ""};
                return zziz.zzae(zzb, "", objects);
            case 4:
                return zzb;
            case 5:
                zzkp parser = zzd;
                if (parser == null) {
                    synchronized (zzw.class) {
                        parser = zzd;
                        if (parser == null) {
                            parser = new zziu(zzb);
                            zzd = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return Byte.valueOf((byte) 1);
            default:
                throw null;
        }
    }
}
