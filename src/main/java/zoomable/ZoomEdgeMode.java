package zoomable;

import N6.EnumEntries;
import N6.EnumEntriesKt;

public enum ZoomEdgeMode {

    ContentEdge, NotZoomed;

    /**
     * Built once from values() so entry lookups do not copy the array.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
