/*
 * Contract for a closable connection that reports its state and takes a LocationItem callback.
 */
package app.connection;

import app.location3.LocationItem;

public interface Connection {
    void disconnect();

    boolean isConnected();

    void setCallback(LocationItem item);
}
