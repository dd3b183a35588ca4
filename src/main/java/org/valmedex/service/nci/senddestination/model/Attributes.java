/*
 * Immutable value pairing a list of destinations with a traffic-info flag. Equality and hash cover
 * both fields, and a null list is allowed in both.
 */
package org.valmedex.service.nci.senddestination.model;

import java.util.List;
import java.util.Objects;

public class Attributes {
    private final List<Destination> destinations;
    private final boolean downloadTrafficInfo;

    public Attributes(List<Destination> destinations, boolean downloadTrafficInfo) {
        this.destinations = destinations;
        this.downloadTrafficInfo = downloadTrafficInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this compares getClass, an instance of a subclass is never equal to a plain
        // Attributes.
        if (o == null || getClass() != o.getClass()) return false;
        Attributes that = (Attributes) o;
        return downloadTrafficInfo == that.downloadTrafficInfo
            && Objects.equals(destinations, that.destinations);
    }

    @Override
    public int hashCode() {
        // A null list counts as 0. For example, a null list with a true flag gives 0 * 31 + 1 = 1.
        int result = destinations != null ? destinations.hashCode() : 0;
        result = 31 * result + (downloadTrafficInfo ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Attributes{"
            + "destinations="
            + destinations
            + ", downloadTrafficInfo="
            + downloadTrafficInfo
            + '}';
    }
}
