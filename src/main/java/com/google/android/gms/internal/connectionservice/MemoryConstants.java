/*
 * Exposes a zero array base offset and touches libcore's Memory class during static
 * initialization.
 */
package com.google.android.gms.internal.connectionservice;

import libcore.io.Memory;

final class MemoryConstants {
    public static final int ARRAY_BASE_OFFSET;

    static {
        ARRAY_BASE_OFFSET = 0;
        // Resolves libcore's Memory class.
        Class<Memory> memoryClass = Memory.class;
    }
}
