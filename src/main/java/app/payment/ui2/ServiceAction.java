/*
 * Enum of four service actions, with a private entries list built from values().
 */
package app.payment.ui2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ServiceAction {
    EXTEND,
    BUY,
    FREE,
    VIEW;

    private static final EnumEntries options = EnumEntriesKt.enumEntries(values());
}
