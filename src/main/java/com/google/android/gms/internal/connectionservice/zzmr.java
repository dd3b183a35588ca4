/*
 * Message type with two strings, a zzhp field zzj, a nested zzmx, a long and an int. Instances
 * start as copies of the shared default zzb, which the static block registers with zziz. Builders
 * come from zzd, and the access$ methods let them write fields, each rejecting null with getClass
 * before assigning. zzf answers requests by operation index: a new instance, a new zzmq, the zzae
 * result, the default, a lazily created zziu, or the byte 1.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzmr extends zziz<zzmr, zzmq> implements zzki {
    private zzmr() {
    }

    /**
     * Gets a builder by calling zzS on the shared default zzb and casting the result to zzmq.
     */
    public static zzmq zzd() {
        return (zzmq) zzmr.zzb.zzS();
    }

    static zzmr zze() {
        return zzb;
    }

    static void access$1300(zzmr message, zzhp value) {
        // Calling getClass on a null value throws NullPointerException before the field is
        // written, so zzj cannot become null through this path. The same check guards the other
        // access$ setters.
        value.getClass();
        message.zzj = value;
    }

    static void access$1500(zzmr message, String value) {
        value.getClass();
        message.zzf = value;
    }

    static void access$1600(zzmr message, String value) {
        value.getClass();
        message.zzg = value;
    }

    static void access$1700(zzmr message, zzmx value) {
        value.getClass();
        message.zzh = value;
        // Only this setter touches zze; setting the strings or zzj leaves the mask unchanged.
        message.zze |= 1;
    }

    @Override
    protected final Object zzf(int i, Object obj, Object obj2) {
        // An index of 0 is rejected, because throw null raises a NullPointerException. Any index
        // whose zzmg.zza entry matches no case below is rejected the same way.
        if (i == 0) {
            throw null;
        }
        switch (zzmg.zza[i - 1]) {
            case 1:
                return new zzmr();
            case 2:
                return new zzmq((zzng) null);
            case 3:
                return zziz.zzae(zzmr.zzb, "", new Object[]{"", "", "", "", "", "", ""});
            case 4:
                return zzmr.zzb;
            case 5:
                // Double-checked creation: the volatile read skips locking once zzd is set, and
                // the second read inside the class lock ensures racing threads store and return a
                // single zziu.
                zzkp messageParser = zzmr.zzd;
                if (messageParser == null) {
                    synchronized (zzmr.class) {
                        messageParser = zzmr.zzd;
                        if (messageParser == null) {
                            zziu messageParser2 = new zziu(zzmr.zzb);
                            zzmr.zzd = messageParser2;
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
     * Static initializers run in textual order, so zzb exists before the static block below passes
     * it to zziz.zzah.
     */
    private static final zzmr zzb = new zzmr();
    static {
        zziz.zzah(zzmr.class, zzb);
    }
    zzhp zzj = zzhp.zzb;
    long zzi;
    int zzk;
    // Bit 1 is set once zzh has been assigned.
    int zze;
    String zzf = "";
    String zzg = "";
    zzmx zzh;
}
