/*
 * Holds a list field zze, which starts as zziz.zzab() and is filled through access$1300 from the
 * zzq builder. Its zzf dispatch indexes zzp.zza, and case 6 always answers 1; there is no case 7.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzs extends zziz implements zzki {
    private static volatile zzkp zzd;
    private static final zzs zzb = new zzs();
    /**
     * access$1300 may swap this list for a copy, so code should read zze again rather than keep an
     * old reference.
     */
    zzjg zze = zziz.zzab();

    static {
        zziz.zzah(zzs.class, zzb);
    }

    private zzs() {}

    public static zzq zza() {
        return (zzq) zzb.zzS();
    }

    static zzs zzb() {
        return zzb;
    }

    static void access$1300(zzs itemList, Iterable values) {
        zzjg protobufList = itemList.zze;
        // copy the list first when it is not modifiable
        if (!protobufList.zzc()) {
            protobufList = zziz.zzac(protobufList);
            // Storing the copy back means zzN fills the list this message actually holds.
            itemList.zze = protobufList;
        }
        zzgx.zzN(values, protobufList);
    }

    @Override
    protected final Object zzf(int methodToInvoke, Object arg0, Object arg1) {
        switch (zzp.zza[methodToInvoke - 1]) {
            case 1:
                return new zzs();
            case 2:
                return new zzq(null);
            case 3:
                Object[] objects = new Object[]{"", zzw.class};
                return zziz.zzae(zzb, "", objects);
            case 4:
                return zzb;
            case 5:
                zzkp parser = zzd;
                if (parser == null) {
                    synchronized (zzs.class) {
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
                // Unlisted case numbers raise a NullPointerException.
                throw null;
        }
    }
}
