/*
 * Defines four response states, and entries holds them in declaration order.
 */
package app.response;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResponseStatus {
    SUCCESS,
    ERROR,
    LOADING,
    NETWORK_FAILURE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
