/*
 * Mutable wrapper around one MapPathOptionsIndexed, whose equality and hash it passes straight
 * through. data must be non-null whenever equals or hashCode runs on this object.
 */
package org.valmedex.service.nci.senddestination.model;

public class GetMapPathOptions {

    private MapPathOptionsIndexed data;

    public GetMapPathOptions(MapPathOptionsIndexed data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof GetMapPathOptions) {
            GetMapPathOptions other = (GetMapPathOptions) obj;
            // Only this side's data is dereferenced. If the other object's data is null, the
            // result depends on MapPathOptionsIndexed.equals.
            return data.equals(other.data);
        }
        return false;
    }

    public MapPathOptionsIndexed getData() {
        return data;
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    public void setData(MapPathOptionsIndexed data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The label printed in logs is RouteMapCalculation, not the class name.
        return "RouteMapCalculation{" +
            "data=" + data +
            '}';
    }
}
