/*
 * Three freeze error categories, with INVALID as a separate catch-all constant.
 */
package app.restriction;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FreezeErrorType {
    SOFT_FREEZE_ERROR_CODE,
    HARD_FREEZE_ERROR_CODE,
    INVALID;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
