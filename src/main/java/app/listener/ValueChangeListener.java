/*
 * Callback taking a map camera listener, a numeric status and a nullable flag.
 */
package app.listener;

import map.camera.MapCameraListener;

public interface ValueChangeListener {
    void onValueChanged(MapCameraListener value, double status, Boolean disableEditableSet);
}
