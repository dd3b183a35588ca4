/*
 * Enumerates operation kinds numbered 0 and 2 through 6, with UNRECOGNIZED holding -1.
 */
package com.google.android.gms.internal.connectionservice;

public enum zzx implements zzjb {
    OPERATION_TYPE_UNKNOWN(0),
    ENCRYPTION_HANDSHAKE(2),
    ACK(3),
    CLIENT_MESSAGE(4),
    QUERY(5),
    QUERY_RESPONSE(6),
    UNRECOGNIZED(-1);
    
    private final int zzi;

    private zzx(int value) {
        this.zzi = value;
    }

    @Override
    public final String toString() {
        return Integer.toString(zza());
    }

    @Override
    public final int zza() {
        // UNRECOGNIZED has no number, so both zza and the toString built on it throw for it.
        if (this != UNRECOGNIZED) {
            return this.zzi;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
