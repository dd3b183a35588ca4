/*
 * Callback that receives one LocationItem as its result.
 */
package app.callback2;

import app.location3.LocationItem;

public interface OnResultListener {
    void onResult(LocationItem locationItem);
}
