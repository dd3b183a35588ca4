/*
 * Enum of connection message kinds, each carrying its wire number, with UNRECOGNIZED at -1 for
 * codes that match no constant.
 */
package com.google.android.gms.internal.connectionservice;

public enum MessageType2 implements EnumLite {
    MESSAGE_TYPE_UNKNOWN(0),
    START_ENROLLMENT(1),
    ESCROW_TOKEN(2),
    HANDLE(3),
    UNLOCK_CREDENTIALS(4),
    ACK(5),
    ERROR(6),
    STATE_SYNC(7),
    UNLOCK_REQUEST(8),
    UNRECOGNIZED(-1);
    private final int number;

    private MessageType2(int number) {
        this.number = number;
    }

    /**
     * Prints the number, so toString on UNRECOGNIZED throws just as getNumber does.
     */
    @Override
    public final String toString() {
        return Integer.toString(this.getNumber());
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        } else {
            return this.number;
        }
    }
}
