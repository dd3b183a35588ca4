/*
 * Hosts a map fragment for subclasses. onCreate finds the fragment by the subclass's id and hands
 * it to MapReadyWaiter together with mapReadyListener. When the map arrives, setupMap stores it,
 * gives non-clickable maps an empty click listener, applies the raw style and then calls the
 * subclass's onMapReady. The size helpers turn the map view's measured size into padding.
 */
package org.valmedex.service.nci.garritix.view;

import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

import ui.map.OnMapReadyListener;
import ui.map.MapReadyWaiter;
import gc.Logger;
import resources.R;

public abstract class MapActivity extends BaseToolBarActivity {

    /**
     * The share of the map's smaller side used as padding.
     */
    private double mapSizeRatio = 0.2;
    protected GoogleMap googleMap = null;
    private SupportMapFragment mapFragment = null;
    private OnMapReadyListener mapReadyListener;

    public MapActivity() {
        // The listener is built in the constructor, so it exists before onCreate passes it to the
        // waiter.
        this.mapReadyListener = MapActivity.this::onMapAvailable;
    }

    private void onMapAvailable(final GoogleMap googleMap) {
        setupMap(googleMap);
    }

    private static void onMapClick(LatLng latLng) {
    }

    private void setupMap(final GoogleMap googleMap) {
        this.googleMap = googleMap;

        if (!isMapClickable()) {
            this.googleMap.setOnMapClickListener(MapActivity::onMapClick);
        }

        try {
            // A false return means the style did not parse, and a missing resource throws instead.
            // In both cases only a log entry is written, and onMapReady still runs.
            boolean success = this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.mapStyle));

            if (!success) {
                Logger.warn(MapActivity.class.getSimpleName(), "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Logger.error(MapActivity.class.getSimpleName(), "Can't find style. Error: ", e);
        }

        // googleMap is assigned before this call, so subclasses can use it here.
        onMapReady();
    }

    private void initMapFragment() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(getMapFragmentId());

        if (mapFragment != null) {
            // The waiter is not stored. The listener passed to it leads to setupMap.
            new MapReadyWaiter(mapFragment, mapReadyListener);
        }
    }

    protected abstract int getMapFragmentId();

    protected abstract void onMapReady();

    protected int getMapHeight() {
        // Returns 1 before the view is measured, so sizes are never zero. mapFragment must be
        // non-null, otherwise this throws.
        return (mapFragment.getView() != null && mapFragment.getView().getMeasuredHeight() > 0) ? mapFragment.getView().getMeasuredHeight() : 1;
    }

    protected int getMapPadding() {
        // For a 1080×600 view this is min(1080, 600) × 0.2 = 120. Before measurement it is (int)
        // 0.2, which is 0.
        return (int) (Math.min(getMapWidth(), getMapHeight()) * mapSizeRatio);
    }

    protected int getMapWidth() {
        return (mapFragment.getView() != null && mapFragment.getView().getMeasuredWidth() > 0) ? mapFragment.getView().getMeasuredWidth() : 1;
    }

    protected abstract boolean isMapClickable();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initMapFragment();
    }
}
