/*
 * Subclass of zzit that starts from zzaf's default instance. Only the constructor with the unread
 * zzae argument completes, because the no-argument one always throws.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzad extends zzit implements zzki {

    private zzad() {
        super(null);
        throw null;
    }

    zzad(zzae marker) {
        super(zzaf.zza());
    }
}
