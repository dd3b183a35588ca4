/*
 * Message type with a string, a long, a boolean and a nested zznb whose presence is tracked in bit
 * 1 of zze. zzmy fills it through the access$ helpers and a direct write of zzg, and zzh reads the
 * string back. Both zze and zzg return the shared default zzb, and zznf.zzd falls back to it when
 * its slot holds no zzmz.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzmz extends zziz<zzmz, zzmy> implements zzki {
    private zzmz() {
        this.zzf = "";
    }

    public static zzmy zzd() {
        // Obtains a builder by calling zzS on the shared default and casting the result to zzmy.
        zzmz defaultInstance = zzb;
        Object builder = defaultInstance.zzS();
        return (zzmy) builder;
    }

    static zzmz zze() {
        return zzb;
    }

    /**
     * Public counterpart of zze that returns the same default; zznf.zzd uses it as its fallback.
     */
    public static zzmz zzg() {
        return zzb;
    }

    /**
     * The value is a primitive, so unlike the other setters this one needs no null check.
     */
    static void access$1300(zzmz message, boolean value) {
        message.zzi = value;
    }

    static void access$1400(zzmz message, zznb value) {
        // getClass rejects null before zzh is stored or the bit is set, so a failed call changes
        // nothing.
        value.getClass();
        message.zzh = value;
        message.zze |= 1;
    }

    static void access$1500(zzmz message, String value) {
        value.getClass();
        message.zzf = value;
    }

    public final String zzh() {
        return this.zzf;
    }

    @Override
    protected final Object zzf(int i, Object obj, Object obj2) {
        // Index 0 and any index mapping to no case throw NullPointerException through throw null.
        if (i == 0) {
            throw null;
        }
        switch (zzmg.zza[i - 1]) {
            case 1:
                return new zzmz();
            case 2:
                return new zzmy((zzng) null);
            case 3:
                return zziz.zzae(zzb, "", new Object[]{"", "", "", "", ""});
            case 4:
                return zzb;
            case 5:
                // Double-checked creation on the volatile zzd, with the recheck under the class
                // lock, so concurrent first calls share one zziu.
                zzkp messageParser = zzmz.zzd;
                if (messageParser == null) {
                    Class<zzmz> clazz = zzmz.class;
                    Class<zzmz> clazz2 = clazz;
                    synchronized (clazz2) {
                        messageParser = zzmz.zzd;
                        if (messageParser == null) {
                            zziu messageParser2 = new zziu(zzmz.zzb);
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
     * Must precede the static block that registers it, since static initializers run top to
     * bottom.
     */
    private static final zzmz zzb = new zzmz();
    static {
        zziz.zzah(zzmz.class, zzb);
    }
    boolean zzi;
    // Bit 1 is set once zzh has been assigned.
    int zze;
    zznb zzh;
    long zzg;
    String zzf;
}
