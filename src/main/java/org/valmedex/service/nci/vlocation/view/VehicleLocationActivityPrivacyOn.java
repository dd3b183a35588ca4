/*
 * Shows the map screen used while location feature privacy is on, with bottom navigation, a
 * recenter button and a hidden header. The first usable location update adds the position to the
 * bounds, enables the my-location layer or asks for permission, and fits the camera to the bounds.
 * If that fit throws IllegalStateException, a map-loaded callback animates to the same bounds
 * later. setUpMap applies fixed map UI settings, and the recenter button animates to the current
 * position at the configured zoom.
 */
package org.valmedex.service.nci.vlocation.view;

import analytics4.LocationAnalytics;
import app.bottomnavigation.BottomNavigationAddon;
import resources.R;
import app.ui.binding.ItemCardBinding;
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

public class VehicleLocationActivityPrivacyOn extends LocationAwareActivity {


    /**
     * Set in getContentLayout; setupRecenterButton and centerOnVehicle use it.
     */
    private ItemCardBinding binding;

    /**
     * Set once a location update gets past the permission checks, which stops further handling in
     * onLatLngChanged.
     */
    private LatLng cameraTarget;

    /**
     * Each included position widens these bounds; with one point they cover only that point.
     */
    private LatLngBounds.Builder boundsBuilder;

    /**
     * Null until a location update has been handled.
     */
    private LatLngBounds bounds;


    @Override
    protected int getMapFragmentId() {
        return R.id.mapFragment;
    }

    @SuppressWarnings("unused")
    static void centerOnVehicleFromClick(VehicleLocationActivityPrivacyOn vehicleLocationActivityPrivacyOn) {
        vehicleLocationActivityPrivacyOn.centerOnVehicle();
    }

    private void setupRecenterButton() {
        binding.iconQuaternary.setSelected(true);
        binding.iconQuaternary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VehicleLocationActivityPrivacyOn.centerOnVehicleFromClick(VehicleLocationActivityPrivacyOn.this);
            }
        });
        // The included header is made non-clickable, hidden with GONE, and given the header
        // background color.
        binding.includedHeader.container.setClickable(false);
        binding.includedHeader.container.setVisibility(View.GONE);
        binding.includedHeader.container.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.headerBackgroundColor));

    }


    /**
     * Runs only when the map and a current position exist, and each run adds that position to the
     * shared bounds.
     */
    private void updateBoundsAndLocation() {
        if (map != null && getCurrentLatLng() != null) {
            boundsBuilder.include(getCurrentLatLng());

            bounds = boundsBuilder.build();
            if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // If ContextCompat reports neither permission as granted, the method returns
                // before cameraTarget is set, so the next update tries again.
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                map.setMyLocationEnabled(true);
            } else {
                // Without either permission, it asks for one and still records cameraTarget, so no
                // later update is handled.
                checkLocationPermission();
            }
            cameraTarget = getCurrentLatLng();
        }
    }

    /**
     * Called from setUpMap. It disables the toolbar, compass, rotation and built-in my-location
     * button, and fits the bounds if a location has already been handled.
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

    @Override
    public void setUpMap() {
        super.setUpMap();
        applyMapSettings();
    }

    @Override
    public void onLatLngChanged(LatLng location) {
        // Only updates that arrive before cameraTarget is set move the camera.
        if (cameraTarget == null) {
            updateBoundsAndLocation();
            if (map != null) {
                try {
                    if (bounds != null) {
                        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                                getMapWidth(),
                                getMapHeight(),
                                getMapPadding()));
                    }
                } catch (IllegalStateException ise) {
                    // The map has no size yet; fit the bounds once it is loaded
                    map.setOnMapLoadedCallback(() -> fitBoundsAnimated());
                }
            }
        }
    }


    /**
     * Called only from the map-loaded callback, which is registered only after moveCamera was
     * tried with non-null bounds. It animates instead of jumping.
     */
    private void fitBoundsAnimated() {
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, getMapWidth(), getMapHeight(), getMapPadding()));
    }


    /**
     * Needs both the map and a position; otherwise the click does nothing.
     */
    private void centerOnVehicle() {
        if (map != null && getCurrentLatLng() != null) {
            binding.iconQuaternary.setSelected(true);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(getCurrentLatLng(),
                    getResources().getInteger(R.integer.mapZoomLevel)));
        }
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

    public View getContentLayout() {
        binding = ItemCardBinding.inflate(getLayoutInflater());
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
        // The recenter button and header are configured right after super.onCreate, and the bounds
        // builder is created next.
        setupRecenterButton();
        boundsBuilder = new LatLngBounds.Builder();
        LocationAnalytics.INSTANCE.logPrivacyViewed(getScreenName());
    }

    @Override
    protected void onLocationDenied() {
        //do nothing
    }

    @Override
    public AnalyticsScreen getScreenName() {
        // Also passed to logPrivacyViewed in onCreate.
        return AnalyticsScreen.NAVIGATION_PRIVACY_ON;
    }
}
