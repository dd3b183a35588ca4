/*
 * Holder pairing a padded salt with a truncated expected HMAC, with equals, hashCode and toString.
 * The fields are final, but the getters return the stored arrays themselves, so a caller that
 * changes their bytes changes this object.
 */
package com.google.android.libraries.car.evbezo;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

final class PaddedSaltAndTruncatedHmac {
    private final byte[] paddedSalt;
    private final byte[] truncatedExpected;

    public PaddedSaltAndTruncatedHmac(byte[] paddedSalt, byte[] truncatedExpected) {
        Intrinsics.checkNotNullParameter(paddedSalt, "paddedSalt");
        Intrinsics.checkNotNullParameter(truncatedExpected, "truncatedExpected");
        this.paddedSalt = paddedSalt;
        this.truncatedExpected = truncatedExpected;
    }

    public final byte[] getPaddedSalt() {
        return this.paddedSalt;
    }

    public final byte[] getTruncatedExpected() {
        return this.truncatedExpected;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaddedSaltAndTruncatedHmac)) {
            return false;
        }
        PaddedSaltAndTruncatedHmac paddedSaltAndTruncatedHmac = (PaddedSaltAndTruncatedHmac) other;
        // Intrinsics.areEqual on arrays falls back to Object.equals. Two instances are therefore
        // equal only when they hold the very same array objects, not merely equal bytes.
        if (!Intrinsics.areEqual(this.paddedSalt, paddedSaltAndTruncatedHmac.paddedSalt)) {
            return false;
        }
        return Intrinsics.areEqual(this.truncatedExpected, paddedSaltAndTruncatedHmac.truncatedExpected);
    }

    public int hashCode() {
        // Content-based hash: for a salt hash of 7 and an HMAC hash of 2, the result is 7 * 31 + 2
        // = 219.
        return (Arrays.hashCode(this.paddedSalt) * 31) + Arrays.hashCode(this.truncatedExpected);
    }

    public String toString() {
        byte[] truncated = this.truncatedExpected;
        // Arrays.toString prints the byte values, for example [1, -2], rather than array
        // identities.
        return "PaddedSaltAndTruncatedHmac(paddedSalt=" + Arrays.toString(this.paddedSalt) + ", truncatedExpected=" + Arrays.toString(truncated) + ")";
    }
}
