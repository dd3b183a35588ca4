/*
 * Immutable pair of direction options and a route index. Two instances are equal only when both
 * parts match, and the hash combines both.
 */
package org.valmedex.service.nci.senddestination.model;

import directions.DirectionMapsOptions;

public class MapPathOptionsIndexed {

    private final DirectionMapsOptions directionMapsOptions;
    private final int routeIndex;

    public MapPathOptionsIndexed(DirectionMapsOptions directionMapsOptions, int index) {
        this.directionMapsOptions = directionMapsOptions;
        this.routeIndex = index;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof MapPathOptionsIndexed) {
            MapPathOptionsIndexed other = (MapPathOptionsIndexed) obj;
            // The options are compared first, so this object's directionMapsOptions must be
            // non-null.
            return directionMapsOptions.equals(other.directionMapsOptions)
                && routeIndex == other.routeIndex;
        }
        return false;
    }

    public DirectionMapsOptions getDirectionMapsOptions() {
        return directionMapsOptions;
    }

    public int getRouteIndex() {
        return routeIndex;
    }

    @Override
    public int hashCode() {
        // For example, an options hash of 10 and an index of 2 give 31 * 10 + 2 = 312. Larger
        // values wrap around under int arithmetic.
        return 31 * directionMapsOptions.hashCode() + routeIndex;
    }

    @Override
    public String toString() {
        // The options are printed under the label data, with no comma between them and the index.
        return "MapPathOptionsIndexed{"
            + "data="
            + directionMapsOptions
            + "index="
            + routeIndex
            + '}';
    }
}
