/*
 * Callback with a single method, onResult, which receives one LocationItem.
 */
package app.callbacks;

import app.location3.LocationItem;

public interface ResultListener {
    void onResult(LocationItem locationItem);
}
