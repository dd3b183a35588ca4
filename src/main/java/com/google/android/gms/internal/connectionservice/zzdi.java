/*
 * Mapping function that ignores its key and returns a new empty HashMap; zzdj passes it to
 * computeIfAbsent to create a missing inner map.
 */
package com.google.android.gms.internal.connectionservice;

import java.util.HashMap;
import java.util.function.Function;

public final class zzdi implements Function {
    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        return new HashMap();
    }
}
