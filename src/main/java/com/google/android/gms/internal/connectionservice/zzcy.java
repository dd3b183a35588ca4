/*
 * Function that, for any input string, makes a new zzdc named by the string captured at
 * construction, with null options.
 */
package com.google.android.gms.internal.connectionservice;

import java.util.function.Function;

public final class zzcy implements Function {
    public final String zza;

    public zzcy(String str) {
        zza = str;
    }

    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        return new zzdc(zza, null);
    }
}
