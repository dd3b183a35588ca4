/*
 * Message type holding one private string, zze, with no accessor here. zzd returns the shared
 * default zzb for zznc to start from. zzf answers each operation index as the other message types
 * do, including lazy creation of one zziu under the class lock.
 */
package com.google.android.gms.internal.connectionservice;

public final class zznd extends zziz<zznd, zznc> implements zzki {
    private zznd() {
        this.zze = "";
    }

    static zznd zzd() {
        return zzb;
    }

    @Override
    protected final Object zzf(int i, Object obj, Object obj2) {
        // Index 0 and unmatched mappings throw NullPointerException via throw null.
        if (i == 0) {
            throw null;
        }
        switch (zzmg.zza[i - 1]) {
            case 1:
                return new zznd();
            case 2:
                return new zznc((zzng) null);
            case 3:
                return zziz.zzae(zznd.zzb, "", new Object[]{""});
            case 4:
                return zznd.zzb;
            case 5:
                // Volatile read first, then a recheck inside the class lock, so only one zziu is
                // ever stored in zzd.
                zzkp messageParser = zznd.zzd;
                if (messageParser == null) {
                    java.lang.Class<zznd> clazz = zznd.class;
                    java.lang.Class<zznd> clazz2 = clazz;
                    synchronized (clazz2) {
                        messageParser = zznd.zzd;
                        if (messageParser == null) {
                            zziu messageParser2 = new zziu(zznd.zzb);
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
     * Built before the static block uses it, following textual order of static initializers.
     */
    private static final zznd zzb = new zznd();
    static {
        zziz.zzah(zznd.class, zzb);
    }
    private String zze;
}
