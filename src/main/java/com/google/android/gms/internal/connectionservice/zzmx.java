/*
 * Message type holding a list of zzmz entries, two strings and a boolean. The constructor starts
 * the list from zziz.zzab. zzmw fills instances through the package-private access$ helpers and
 * through direct field writes. zzf dispatches by operation index, and the array it gives zzae
 * includes zzmz.class.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzmx extends zziz<zzmx, zzmw> implements zzki {
    private zzmx() {
        this.zze = zziz.zzab();
        this.zzf = "";
        this.zzg = "";
    }

    public static zzmw zzd() {
        // Obtains a builder by calling zzS on the shared default and casting the result to zzmw.
        zzmx defaultInstance = zzb;
        Object builder = defaultInstance.zzS();
        return (zzmw) builder;
    }

    static zzmx zze() {
        return zzb;
    }

    static void access$1300(zzmx message, zzmz value) {
        // getClass throws NullPointerException on null, so a null value never reaches the list.
        value.getClass();
        zzjg list = message.zze;
        // The shared empty list is immutable, so take a mutable copy before adding.
        if (!list.zzc()) {
            message.zze = zziz.zzac(list);
        }
        // The field may have been replaced just above, so the add goes through message.zze rather
        // than the local list.
        message.zze.add(value);
    }

    static void access$1600(zzmx message, String value) {
        // Null check via getClass before zzg is written.
        value.getClass();
        message.zzg = value;
    }

    @Override
    protected final Object zzf(int i, Object obj, Object obj2) {
        // Index 0 and unmatched mappings throw NullPointerException through throw null.
        if (i == 0) {
            throw null;
        }
        switch (zzmg.zza[i - 1]) {
            case 1:
                return new zzmx();
            case 2:
                return new zzmw((zzng) null);
            case 3:
                return zziz.zzae(zzmx.zzb, "", new Object[]{"", zzmz.class, "", "", ""});
            case 4:
                return zzmx.zzb;
            case 5:
                // The volatile read avoids the lock after the first creation; the recheck under
                // the class lock keeps a single zziu.
                zzkp messageParser = zzmx.zzd;
                if (messageParser == null) {
                    java.lang.Class<zzmx> clazz = zzmx.class;
                    java.lang.Class<zzmx> clazz2 = clazz;
                    synchronized (clazz2) {
                        messageParser = zzmx.zzd;
                        if (messageParser == null) {
                            zziu messageParser2 = new zziu(zzmx.zzb);
                            zzd = (zzkp) messageParser2;
                            messageParser = (zzkp) messageParser2;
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
     * Initialized before the static block, which hands it to zziz.zzah, because static
     * initializers run in textual order.
     */
    private static final zzmx zzb = new zzmx();
    static {
        zziz.zzah(zzmx.class, zzb);
    }
    boolean zzh;
    zzjg zze;
    String zzf;
    String zzg;
}
