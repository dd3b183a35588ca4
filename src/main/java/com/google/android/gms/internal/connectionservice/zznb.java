/*
 * Message type with a string zze and two zzhp fields, zzf and the private zzg, both starting at
 * zzhp.zzb. zzna writes zze and zzf through the access$ helpers, which reject null via getClass.
 * The shared default zzb is registered with zziz at class load and returned by zze(). zzf returns
 * it for index 4 and uses it to seed the zziu for index 5.
 */
package com.google.android.gms.internal.connectionservice;

public final class zznb extends zziz<zznb, zzna> implements zzki {
    private zznb() {
        this.zze = "";
        // Chained assignment: zzf takes zzhp.zzb, then zzg takes zzf's value, so both fields start
        // as the same reference.
        this.zzg = this.zzf = zzhp.zzb;
    }

    public static zzna zzd() {
        // Obtains a builder by calling zzS on the shared default and casting the result to zzna.
        zznb defaultInstance = zzb;
        Object builder = defaultInstance.zzS();
        return (zzna) builder;
    }

    static zznb zze() {
        return zzb;
    }

    static void access$1300(zznb message, zzhp value) {
        value.getClass();
        message.zzf = value;
    }

    static void access$1400(zznb message, String value) {
        value.getClass();
        message.zze = value;
    }

    @Override
    protected final Object zzf(int i, Object obj, Object obj2) {
        // Index 0, or an index that maps to no case, throws NullPointerException via throw null.
        if (i == 0) {
            throw null;
        }
        switch (zzmg.zza[i - 1]) {
            case 1:
                return new zznb();
            case 2:
                return new zzna((zzng) null);
            case 3:
                Object[] objects = new Object[]{"", "", ""};
                return zziz.zzae(zzb, "", objects);
            case 4:
                return zzb;
            case 5:
                // The unlocked read of the volatile zzd is the fast path. The locked recheck
                // ensures concurrent first calls store one zziu.
                zzkp messageParser = zzd;
                if (messageParser == null) {
                    synchronized (zznb.class) {
                        messageParser = zzd;
                        if (messageParser == null) {
                            zziu messageParser2 = new zziu(zzb);
                            zzd = messageParser2;
                            messageParser = messageParser2;
                        }
                    }
                }
                return messageParser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    private static volatile zzkp zzd;
    /**
     * Declared before the static block so it is already built when zziz.zzah receives it.
     */
    private static final zznb zzb = new zznb();
    static {
        zziz.zzah(zznb.class, zzb);
    }
    zzhp zzf;
    String zze;
    private zzhp zzg;
}
