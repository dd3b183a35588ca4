/*
 * Message type holding a single private boolean, zze, with no accessor here. Its shared default
 * zzb is registered with zziz in the static block, and zzd returns it for zzms to start from. zzf
 * serves each operation index in the same way as the other message types alongside it.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzmt extends zziz<zzmt, zzms> implements zzki {
    private zzmt() {
    }

    @Override
    protected final Object zzf(int i, Object obj, Object obj2) {
        // Index 0, and any index that maps outside cases 1 to 6, throws a NullPointerException via
        // throw null.
        if (i == 0) {
            throw null;
        }
        switch (zzmg.zza[i - 1]) {
            case 1:
                return new zzmt();
            case 2:
                return new zzms((zzng) null);
            case 3:
                return zziz.zzae(zzmt.zzb, "", new Object[]{""});
            case 4:
                return zzmt.zzb;
            case 5:
                // The fast path reads the volatile zzd without locking. Only the first callers
                // contend for the class lock, where the recheck keeps a single zziu.
                zzkp messageParser = zzmt.zzd;
                if (messageParser == null) {
                    java.lang.Class<zzmt> clazz = zzmt.class;
                    java.lang.Class<zzmt> clazz2 = clazz;
                    synchronized (clazz2) {
                        messageParser = zzmt.zzd;
                        if (messageParser == null) {
                            zziu messageParser2 = new zziu(zzmt.zzb);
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
     * Created before the static block runs, since static initializers execute in textual order.
     */
    private static final zzmt zzb = new zzmt();
    static {
        zziz.zzah(zzmt.class, zzb);
    }
    private boolean zze;

    static zzmt zzd() {
        return zzb;
    }
}
