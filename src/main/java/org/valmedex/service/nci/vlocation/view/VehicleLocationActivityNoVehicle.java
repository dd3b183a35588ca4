/*
 * Shows a map with bottom navigation, centered on the user's own position. onCreate wires the
 * recenter button, creates a bounds builder and logs the screen view. The first usable location
 * update adds the position to the bounds, enables the my-location layer when permission allows or
 * asks for it, and fits the camera to the bounds. setUpMap applies fixed map UI settings, and the
 * recenter button animates to the current position at the configured zoom.
 */
package org.valmedex.service.nci.vlocation.view;

import analytics4.LocationAnalytics;
import app.bottomnavigation.BottomNavigationAddon;
import resources.R;
import app.ui.binding.FrameCardBinding;
import app.util.PermissionUtils;

import analytics3.AnalyticsScreen;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.valmedex.service.nci.garritix.view.LocationAwareActivity;

public class VehicleLocationActivityNoVehicle extends LocationAwareActivity {

    /**
     * Set in getContentLayout; setupRecenterButton and centerOnVehicle use it.
     */
    private FrameCardBinding binding;


    /**
     * Set on the first location update that gets past the permission checks. Once non-null,
     * onLatLngChanged does nothing more.
     */
    private LatLng cameraTarget;

    /**
     * Each included position widens these bounds, so with a single point they cover only that
     * point.
     */
    private LatLngBounds.Builder boundsBuilder;

    /**
     * Null until a location update has been handled; applyMapSettings moves the camera only when
     * it is set.
     */
    private LatLngBounds bounds;

    @Override
    protected int getMapFragmentId() {
        return R.id.mapFragment;
    }


    @Override

    public View getContentLayout() {
        binding = FrameCardBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void initializeAddons() {
        super.initializeAddons();
        addAddOn(new BottomNavigationAddon(this, 8112008));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRecenterButton();
        boundsBuilder = new LatLngBounds.Builder();
        LocationAnalytics.INSTANCE.logNoVehicleView(getScreenName());
    }

    @Override
    public boolean isHomeAsUpVisible() {
        return false;
    }

    @Override
    protected boolean isMapClickDisabled() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected void onLocationDenied() {
        //do nothing
    }

    @SuppressWarnings("unused")
    static void centerOnVehicleFromClick(VehicleLocationActivityNoVehicle vehicleLocationActivityNoVehicle) {
        vehicleLocationActivityNoVehicle.centerOnVehicle();
    }

    private void setupRecenterButton() {
        // The button starts selected, and centerOnVehicle selects it again each time it runs.
        binding.icon2.setSelected(true);
        binding.icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VehicleLocationActivityNoVehicle.centerOnVehicleFromClick(VehicleLocationActivityNoVehicle.this);
            }
        });
        // The summary container is made non-clickable only when the binding has one.
        if (binding.summary.container != null) {
            binding.summary.container.setClickable(false);
        }

    }


    /**
     * Does nothing until both the map and a current position exist.
     */
    private void updateBoundsAndLocation() {
        if (map != null && getCurrentLatLng() != null) {
            boundsBuilder.include(getCurrentLatLng());
            bounds = boundsBuilder.build();
            // With either permission, the layer is enabled after a ContextCompat check. With
            // neither, checkLocationPermission runs and cameraTarget is still recorded.
            if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // If ContextCompat reports neither permission as granted, the method returns
                // before cameraTarget is set, so the next update runs this path again.
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                map.setMyLocationEnabled(true);
            } else {
                checkLocationPermission();
            }
            cameraTarget = getCurrentLatLng();
        }
    }


    /**
     * Called from setUpMap after the base map setup. It turns off the toolbar, compass, rotation
     * and built-in my-location button, and fits the bounds only if a location has already been
     * handled.
     */
    private void applyMapSettings() {
        if (map != null) {
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setMapToolbarEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            if (bounds != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, getMapWidth(), getMapHeight(), getMapPadding()));
            }
        }
    }

    /**
     * Needs both the map and a position; otherwise a click on the button does nothing.
     */
    private void centerOnVehicle() {
        if (map != null && getCurrentLatLng() != null) {
            binding.icon2.setSelected(true);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(getCurrentLatLng(),
                    getResources().getInteger(R.integer.mapZoomLevel)));
        }
    }

    @Override
    public void setUpMap() {
        super.setUpMap();
        applyMapSettings();
    }

    @Override
    public void onLatLngChanged(LatLng location) {
        // Only updates that arrive before cameraTarget is set move the camera, so later positions
        // leave the view to the user.
        if (cameraTarget == null) {
            updateBoundsAndLocation();
            // bounds is still null when updateBoundsAndLocation found no map or no position.
            if (map != null && bounds != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                        getMapWidth(),
                        getMapHeight(),
                        getMapPadding()));
            }
        }
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.NAVIGATION_NO_VEHICLE;
    }
}
