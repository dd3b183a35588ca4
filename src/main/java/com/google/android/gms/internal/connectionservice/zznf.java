/*
 * Message type whose field zzf holds one of several message types at a time, with zze recording
 * which one, plus a string zzg and a private zzhp zzh. zzne sets the slot through access$1300 or
 * access$1400, and each stores the value together with its tag. zzd reads the slot back as a zzmz
 * only when the tag is 3. The array zzf gives zzae lists zzmr, zzmz, zzml, zzmp, zzmt and zznd as
 * classes.
 */
package com.google.android.gms.internal.connectionservice;

public final class zznf extends zziz<zznf, zzne> implements zzki {
    private zznf() {
        // Tag 0 means the slot is empty; zzf stays null until a setter runs.
        this.zze = 0;
        this.zzg = "";
        this.zzh = zzhp.zzb;
    }

    public static zzne zze() {
        zznf defaultInstance = zzb;
        Object builder = defaultInstance.zzS();
        return (zzne) builder;
    }

    static zznf zzg() {
        return zzb;
    }

    static void access$1300(zznf message, zzmr value) {
        // The null check comes first, so a failed call leaves both zzf and the tag unchanged.
        value.getClass();
        message.zzf = value;
        // Tag and value are written together. A later access$1400 overwrites both, dropping this
        // zzmr.
        message.zze = 2;
    }

    static void access$1400(zznf message, zzmz value) {
        value.getClass();
        message.zzf = value;
        message.zze = 3;
    }

    static void access$1500(zznf message, String value) {
        value.getClass();
        message.zzg = value;
    }

    public final zzmz zzd() {
        Object value;
        // Any other tag yields zzmz's default instead of casting the wrong type: for example 2
        // after zza stored a zzmr, or 0 when the slot is unset.
        if (this.zze == 3) {
            value = this.zzf;
        } else {
            value = zzmz.zzg();
        }

        return (zzmz) value;
    }

    @Override
    protected final Object zzf(int i, Object obj, Object obj2) {
        // Index 0 and any index mapping to no case throw NullPointerException through throw null.
        if (i == 0) {
            throw null;
        }
        switch (zzmg.zza[i - 1]) {
            case 1:
                return new zznf();
            case 2:
                return new zzne((zzng) null);
            case 3:
                Object[] objects = new Object[]{"", "", "", zzmr.class, zzmz.class, zzml.class, zzmp.class, zzmt.class, zznd.class, ""};
                return zziz.zzae(zzb, "", objects);
            case 4:
                return zzb;
            case 5:
                // The volatile zzd is read without the lock, then rechecked under the class lock,
                // so one zziu is created.
                zzkp messageParser = zzd;
                if (messageParser == null) {
                    synchronized (zznf.class) {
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
     * Must be created before the static block passes it to zziz.zzah, since static initializers
     * run in order.
     */
    private static final zznf zzb = new zznf();
    static {
        zziz.zzah(zznf.class, zzb);
    }
    Object zzf;
    // Which message zzf holds: 2 for zzmr, 3 for zzmz.
    int zze;
    String zzg;
    private zzhp zzh;
}
