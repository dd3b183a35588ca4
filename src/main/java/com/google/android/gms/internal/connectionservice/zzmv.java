/*
 * Message type with two private strings, read through zze() and zzg(); neither this class nor its
 * builder zzmu declares a setter. The shared default zzb is registered with zziz in the static
 * block. It is what zzd returns, what zzf hands out for index 4, and what seeds the zziu for index
 * 5.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzmv extends zziz<zzmv, zzmu> implements zzki {
    private zzmv() {
    }

    static zzmv zzd() {
        return zzb;
    }

    /**
     * Getter for the field zze. Note that zzg() returns the other field, zzf, so getter names and
     * field names do not line up.
     */
    public final String zze() {
        return this.zze;
    }

    @Override
    protected final Object zzf(int i, Object obj, Object obj2) {
        if (i == 0) {
            throw null;
        }
        // Index 0 and any unmatched mapping throw via throw null; cases 1 to 6 mirror the other
        // message types.
        switch (zzmg.zza[i - 1]) {
            case 1:
                return new zzmv();
            case 2:
                return new zzmu((zzng) null);
            case 3:
                return zziz.zzae(zzmv.zzb, "", new Object[]{"", ""});
            case 4:
                return zzmv.zzb;
            case 5:
                // Double-checked lazy creation: the volatile zzd is read once without the lock and
                // again inside it, so only one zziu is stored.
                zzkp messageParser = zzmv.zzd;
                if (messageParser == null) {
                    java.lang.Class<zzmv> clazz = zzmv.class;
                    java.lang.Class<zzmv> clazz2 = clazz;
                    synchronized (clazz2) {
                        messageParser = zzmv.zzd;
                        if (messageParser == null) {
                            zziu messageParser2 = new zziu(zzmv.zzb);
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
    private static final zzmv zzb = new zzmv();
    static {
        zziz.zzah(zzmv.class, zzb);
    }
    private String zze = "";
    private String zzf = "";

    /**
     * Returns the second string, zzf; see zze() for the first.
     */
    public final String zzg() {
        return this.zzf;
    }
}
