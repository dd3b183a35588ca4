/*
 * Holds a message with a list of entries (zze), an int field zzf and an action type kept as its
 * number in zzg. The static access$ methods write those fields, and zzd turns the stored number
 * back into a zzcr constant. zzf answers requests by slot, chosen through zzcp.zza: a new
 * instance, a new zzcq builder, field info that names zzbw, the shared default, a parser built on
 * first use, or the byte 1.
 */
package com.google.android.gms.internal.connectionservice;

import java.util.List;

public final class zzct extends zziz implements zzki {
    /**
     * Parser made on first request in zzf; volatile so the double-checked lock there never hands
     * out a half-built instance.
     */
    private static volatile zzkp zzd;
    /**
     * Shared default instance: zzc builds from it, zze returns it, and zzg parses with it as the
     * prototype.
     */
    private static final zzct zzb = new zzct();
    int zzf;
    int zzg;
    zzjg zze = zziz.zzab();

    static {
        // Passes the class and its default instance to zziz.zzah once, when the class loads.
        zziz.zzah(zzct.class, zzb);
    }

    private zzct() {
    }

    public static zzcq zzc() {
        return (zzcq) zzb.zzS();
    }

    static zzct zze() {
        return zzb;
    }

    /**
     * Parses the bytes with the default instance as the prototype and is declared to throw zzjj.
     */
    public static zzct zzg(byte[] bArr, zzih extensionRegistryLite) throws zzjj {
        return (zzct) zziz.zzZ(zzb, bArr, extensionRegistryLite);
    }

    // Makes the list mutable if needed, then appends all values.
    static void access$1300(zzct message, Iterable values) {
        zzjg list = message.zze;
        if (!list.zzc()) {
            // Because zze may be reassigned here, a list taken from zzh before this call may no
            // longer be the message's list.
            message.zze = zziz.zzac(list);
        }
        zzgx.zzN(values, message.zze);
    }

    static void access$1400(zzct message, zzcr value) {
        message.zzg = value.zza();
    }

    static void access$1500(zzct message, int value) {
        message.zzf = value;
    }

    public final int zza() {
        return this.zze.size();
    }

    public final int zzb() {
        return this.zzf;
    }

    public final zzcr zzd() {
        zzcr actionType;
        // For example, zzg 3 gives DISABLE, while zzg 9 hits the default case, becomes null and is
        // returned as UNRECOGNIZED.
        int i = this.zzg;
        zzcr actionType2 = zzcr.TYPE_UNSPECIFIED;
        switch (i) {
            case 0:
                actionType = zzcr.TYPE_UNSPECIFIED;
                break;
            case 1:
                actionType = zzcr.RECEIVE;
                break;
            case 2:
                actionType = zzcr.ACKNOWLEDGE;
                break;
            case 3:
                actionType = zzcr.DISABLE;
                break;
            default:
                actionType = null;
                break;
        }
        return actionType == null ? zzcr.UNRECOGNIZED : actionType;
    }

    @Override
    protected final Object zzf(int i, Object obj, Object obj2) {
        if (i == 0) {
            // throw null raises a NullPointerException, so slot 0 is rejected.
            throw null;
        }
        switch (zzcp.zza[i - 1]) {
            case 1:
                return new zzct();
            case 2:
                return new zzcq(null);
            case 3:
                return zziz.zzae(zzb, "", new Object[]{"", zzbw.class, "", ""});
            case 4:
                return zzb;
            case 5:
                zzkp messageParser = zzd;
                if (messageParser == null) {
                    // Second check under the class lock, so two threads racing past the first
                    // check build only one parser.
                    synchronized (zzct.class) {
                        messageParser = zzd;
                        if (messageParser == null) {
                            messageParser = new zziu(zzb);
                            zzd = messageParser;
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

    public final List zzh() {
        return this.zze;
    }
}
