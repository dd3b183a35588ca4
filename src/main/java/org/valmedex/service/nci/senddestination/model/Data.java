/*
 * Holds one Attributes reference, fixed at construction, with equality and hashing based on it.
 */
package org.valmedex.service.nci.senddestination.model;

import java.util.Objects;

/**
 * The data member of a destination sent to the car: its attributes.
 */
public class Data {
    private final Attributes attributes;

    public Data(Attributes attributes) {
        this.attributes = attributes;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /**
     * Only an object of exactly this class can be equal, and two Data with null attributes are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Data that = (Data) o;
        return Objects.equals(attributes, that.attributes);
    }

    /**
     * Null attributes hash to 0, so equal objects still get equal hashes.
     */
    @Override
    public int hashCode() {
        return attributes != null ? attributes.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Data{"
            + "attributes="
            + attributes
            + '}';
    }
}
