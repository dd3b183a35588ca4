/*
 * Message type with one int field, zze, holding a zzam number, plus a default instance registered
 * with zziz when the class loads. zza starts a zzal, which writes zze, and zzd parses bytes. zzb
 * turns zze back into a zzam. zzf picks its result through zzak.zza, the same way the other
 * message types do.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzan extends zziz implements zzki {
    private static volatile zzkp zzd;
    private static final zzan zzb = new zzan();
    int zze;

    static {
        zziz.zzah(zzan.class, zzb);
    }

    private zzan() {
    }

    public static zzal zza() {
        return (zzal) zzb.zzS();
    }

    static zzan zzc() {
        return zzb;
    }

    public static zzan zzd(byte[] bytes) throws zzjj {
        return (zzan) zziz.zzY(zzb, bytes);
    }

    public final zzam zzb() {
        int number = this.zze;
        // Nested ternaries map 0 to UNKNOWN, 1 to PING, 2 to ACK, and anything else to null. For
        // example, zze = 5 yields null.
        zzam type = number != 0 ? number != 1 ? number != 2 ? null : zzam.ACK : zzam.PING : zzam.UNKNOWN;
        // Null becomes UNRECOGNIZED, so the result is never null.
        return type == null ? zzam.UNRECOGNIZED : type;
    }

    @Override
    protected final Object zzf(int method, Object firstArg, Object secondArg) {
        switch (zzak.zza[method - 1]) {
            case 1:
                return new zzan();
            case 2:
                return new zzal(null);
            case 3:
                return zziz.zzae(zzb, "", new Object[]{""});
            case 4:
                return zzb;
            case 5:
                zzkp parser = zzan.zzd;
                if (parser == null) {
                    // The re-read under the lock means only the first thread to get here creates
                    // the zziu.
                    synchronized (zzan.class) {
                        parser = zzan.zzd;
                        if (parser == null) {
                            parser = new zziu(zzb);
                            zzan.zzd = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                // Reached for case 7 or a 0 slot in zzak.zza, where it throws
                // NullPointerException.
                throw null;
        }
    }
}
