/*
 * Two zoom edge states; ENTRIES keeps them as a Kotlin enum entries list.
 */
package zoomable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ZoomEdgeMode {

    ContentEdge, NotZoomed;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
