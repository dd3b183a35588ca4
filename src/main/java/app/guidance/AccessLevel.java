/*
 * Four access levels in declaration order; lookup holds them as Kotlin EnumEntries.
 */
package app.guidance;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccessLevel {
    FREE,
    VIEW,
    MANAGE,
    EXTEND;

    private static final EnumEntries<AccessLevel> lookup = EnumEntriesKt.enumEntries(values());
}
