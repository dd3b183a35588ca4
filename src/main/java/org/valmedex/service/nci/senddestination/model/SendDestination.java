/*
 * Mutable holder of one Data value, with equality and hash passed straight through to it. data
 * must be non-null when equals or hashCode runs on this object.
 */
package org.valmedex.service.nci.senddestination.model;

/** Model of a destination sent to the car. */
public class SendDestination {

    private Data data;

    public SendDestination(Data data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof SendDestination) {
            SendDestination that = (SendDestination) obj;
            return data.equals(that.data);
        }
        return false;
    }

    public Data getData() {
        return data;
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The label printed in logs is DestinationSendToCar, not the class name.
        return "DestinationSendToCar{" +
            "data=" + data +
            '}';
    }
}
