/*
 * Hosts a Google map for subclasses. onCreate looks up the map fragment by the id that
 * getMapFragmentId supplies and registers a MapReadyWaiter. When the map is delivered, it is
 * stored in `map`, given a click listener that does nothing (unless isMapClickDisabled returns
 * true), and styled from a raw resource. setUpMap runs last. getMapPadding derives a padding from
 * the measured size of the fragment's view.
 */
package org.valmedex.service.nci.garritix.view;

import resources.R;

import ui.map.OnMapReadyListener;

import ui.map.MapReadyWaiter;

import app.logging.NciLog;

import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

public abstract class BaseMapActivity extends BaseToolBarActivity {
  /**
   * Fraction of the smaller map side used as padding by getMapPadding.
   */
  private final double zoomFactor = .2d;
  /**
   * Stays null until the map is ready, so subclasses should touch it only from setUpMap onward.
   */
  protected GoogleMap map = null;
  private SupportMapFragment mapFragment = null;

  private final OnMapReadyListener mapReadyCallback =
          map -> BaseMapActivity.this.handleMapReady(map);

  private static void ignoreMapClick(final LatLng latLng) {
  }

  private void handleMapReady(final GoogleMap googleMap) {
    onMapReady(googleMap);
  }

  private void onMapReady(final GoogleMap googleMap) {
    map = googleMap;

    if (!isMapClickDisabled()) {
      // The listener receives map taps and ignores them.
      map.setOnMapClickListener(BaseMapActivity::ignoreMapClick);
    }
    // Customize the styling of the base map using a JSON object defined
    // in a raw resource file.
    try {
      // setMapStyle returns false when the JSON cannot be parsed, while a missing resource throws
      // instead. Both cases are only logged, and setup continues with the default style.
      final boolean success =
              map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style));

      if (!success) {
        NciLog.error("MapActivity", "Style parsing failed.");
      }
    } catch (final Resources.NotFoundException e) {
      NciLog.errorWithThrowable("MapActivity", "Can't find style. Error: ", e);
    }

    // Runs last, so subclasses see `map` assigned and the style already applied.
    setUpMap();
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If no fragment matches the id, mapFragment stays null and no map is ever delivered.
    findMapFragment();
  }

  protected int getMapHeight() {
    // Falls back to 1 while the view is absent or not yet measured, so callers never get zero.
    if (mapFragment.getView() != null && mapFragment.getView().getMeasuredHeight() > 0) {
      return mapFragment.getView().getMeasuredHeight();
    } else {
      return 1;
    }
  }

  protected int getMapWidth() {
    if (mapFragment.getView() != null && mapFragment.getView().getMeasuredWidth() > 0) {
      return mapFragment.getView().getMeasuredWidth();
    } else {
      return 1;
    }
  }

  protected int getMapPadding() {
    // For a 1080x1920 view this gives min(1080,1920)*0.2 = 216 px; with an unmeasured view it
    // gives (int)(1*0.2) = 0.
    return (int) (Math.min(getMapWidth(),getMapHeight()) * zoomFactor);
  }

  protected abstract boolean isMapClickDisabled();
  protected abstract int getMapFragmentId();
  protected abstract void setUpMap();

  private void findMapFragment() {
    mapFragment =
            (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(getMapFragmentId());
    if (mapFragment != null) {
      // The waiter is not kept; it delivers the map through mapReadyCallback.
      new MapReadyWaiter(mapFragment, mapReadyCallback);
    }
  }
}
