package ui.map;

import com.google.android.gms.maps.GoogleMap;

/**
 * Receives the {@link GoogleMap} once the map is ready and its view has been laid out.
 * @see MapReadyWaiter
 */
public interface OnMapReadyListener {
	/**
	 * Skipped silently if the listener was garbage-collected before both conditions held.
	 */
	void onMapReady(GoogleMap map);

}
