/*
 * Builder for zzab starting from zzab.zza(), with no setters of its own.
 */
package com.google.android.gms.internal.connectionservice;

public final class zzz extends zzit implements zzki {
    private zzz() {
        super(null);
    }

    zzz(zzaa outerClass) {
        super(zzab.zza());
    }
}
