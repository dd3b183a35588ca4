/*
 * Shows a full-width map for the last walking leg to a destination read from the launching intent,
 * either as JSON under "metadata" or as a parcelable under "data". Once the map is set up, the
 * activity asks the view model for the route and runs a progress indicator on the divider view.
 * The first location fix adds the user's position to the camera bounds and asks for the route
 * again while one is pending. When showMessage is called it redraws the destination marker, fits
 * the camera to the bounds and unlocks the directions button. That button passes both points to
 * the map navigation helper for walking directions, and the floating button flips the camera
 * between the user's position and the bounds.
 */
package org.valmedex.service.nci.lastmiles.view;

import resources.R;

import app.ui.binding.ButtonPanelBinding2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import app.base.BaseApplication;
import app.climate.view.ClimateView;
import app.dialog.AlertDialogFragment;
import app.lastmiles.viewmodel.LastMilesViewModel;
import app.lastmiles.viewmodel.LastMilesViewModelImpl;
import app.logging.NciLog;
import app.util.BitmapUtils;
import app.util.MapNavigationUtil;
import app.util.PermissionUtils;
import app.viewmodel.addon.ViewModelAddon;
import analytics3.AnalyticsScreen;

import org.valmedex.service.core.view.BaseActivity;
import org.valmedex.service.core.view.generic.indeterminatedecorator.IndeterminateStateWidgetDecorator;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.garritix.view.LocationAwareActivity;
import org.valmedex.service.nci.lastmiles.model.LastMileNavigationNotificationMetadata;

public class LastMilesActivity extends LocationAwareActivity implements ClimateView {
    private static final String TAG = "LastMilesActivity";

    private ViewModelAddon viewModelAddOn;

    private ButtonPanelBinding2 binding;

    /**
     * Collects the points the camera fits to: the first known position in enableMyLocation and the
     * destination marker in showMessage. It is created only in onCreate, so points gather across
     * calls and are never dropped.
     */
    private LatLngBounds.Builder boundsBuilder;

    /**
     * Set in analyzeStartIntent; stays null when the intent has neither a "metadata" nor a "data"
     * extra, and then the directions button shows the error dialog instead of navigating.
     */
    LatLng destination;
    /**
     * Holds only the first fix passed to onLatLngChanged; later fixes are ignored, so navigation
     * always starts from that first position.
     */
    LatLng currentLocation;

    /**
     * Set true in setupMap; while true, the first location fix and each resume with the indicator
     * not already indeterminate request the route again.
     */
    private boolean routePending = false;

    /**
     * Decides which way the next camera tap goes: false zooms to the user's position and true
     * moves back to the bounds. toggleCamera flips it after each move, so the first tap zooms in.
     */
    private boolean showingBounds = false;

    /**
     * Created lazily by setIndeterminateState because it wraps binding.dividerView, which exists
     * only after getContentLayout.
     */
    private IndeterminateStateWidgetDecorator indeterminateDecorator = null;

    /**
     * Logs the intent and then each extra key with its value at error level; when the intent has
     * no extras, only the first line is logged.
     */
    private void logIntentExtras(String functionName, Intent intentLauncher) {
        NciLog.error(TAG, functionName + "() called with: intent = [" + intentLauncher + "]");
        if (intentLauncher.getExtras() != null) {
            for (String key : intentLauncher.getExtras().keySet()) {
                NciLog.error(TAG, functionName + "() called has extra with key=" + key + ", and value=" + intentLauncher.getExtras().get(key));
            }
        }
    }

    /**
     * Navigation needs both endpoints; if the first fix hasn't arrived or the intent held no
     * destination, the error dialog appears instead.
     */
    private void startNavigation() {
        if (currentLocation != null && destination != null) {
            MapNavigationUtil.INSTANCE.navigateWithDirections(currentLocation, destination, "walking");
        } else {
            //if something went wrong show something to the user
            showInfoFragment();
        }
    }

    /**
     * Example: if the first fix arrived before the map, this request is the only one; if the map
     * comes first, routePending makes the first fix send a second request once the location is
     * known.
     */
    private void setupMap() {
        if (map != null) {
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setMapToolbarEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            routePending = true;
            getViewModel().requestRoute(destination);
            setIndeterminateState(true);
        }
    }

    /**
     * Does nothing until both the map and a current position exist. First tap animates to the
     * position at the R.integer.five zoom and selects the button; the second tap jumps without
     * animation to the collected bounds with the map padding and deselects it.
     */
    private void toggleCamera() {
        if (map != null) {
            if (getCurrentLatLng() != null) {
                if (!showingBounds) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(getCurrentLatLng(), getResources().getInteger(R.integer.five)));
                    binding.floatingActionButton.setSelected(true);
                } else {
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), getMapPadding()));
                    binding.floatingActionButton.setSelected(false);
                }
                showingBounds = !showingBounds;
            }
        }
    }

    /**
     * Applies the same dialog type, title and message to a new dialog or to one being reused.
     */
    private void configureInfoFragment(int title, int message, AlertDialogFragment dlgFrag) {
        dlgFrag.setDialogType(0);
        dlgFrag.setDialogResIds(title, message);
    }

    /**
     * Targets whichever activity the application reports as current, which need not be this one,
     * and only if it is a BaseActivity. The "info" tag lets a repeat failure reconfigure and show
     * the existing dialog instead of adding a second one.
     */
    private void showInfoFragment() {
        Activity currentActivity = BaseApplication.getInstance().getCurrentActivity();
        if (currentActivity instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) currentActivity;
            final AlertDialogFragment alertDialogFragment = (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("info");
            if (alertDialogFragment == null) {

                final AlertDialogFragment dlgFrag = new AlertDialogFragment();
                configureInfoFragment(R.string.pss_dialog_title_error, R.string.pss_dialog_message_error, dlgFrag);

                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(dlgFrag, "info")
                        .commit();
            } else {
                configureInfoFragment(R.string.pss_dialog_title_error, R.string.pss_dialog_message_error, alertDialogFragment);

                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .show(alertDialogFragment)
                        .commit();
            }
        }
    }

    private void enableMyLocation() {
        if (map != null && currentLocation != null) {
            // The position joins the bounds even when no location permission is granted, so camera
            // framing does not depend on the my-location layer.
            boundsBuilder.include(currentLocation);

            // 1. Check if permissions are granted, if so, enable the my location layer
            if (PermissionUtils.hasPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) || PermissionUtils.hasPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // setMyLocationEnabled needs a granted location permission; if neither fine nor
                // coarse is granted, the method returns without enabling the layer.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                map.setMyLocationEnabled(true);
            } else {
                // 2. Otherwise, request permission
                checkLocationPermission();
            }
        }
    }

    private void initializeListeners() {
        binding.actionButton.setOnClickListener(this::onDirectionsClick);
        binding.floatingActionButton.setOnClickListener(this::onCameraToggleClick);
    }

    private void initializeViews() {
        // The directions button starts unclickable; it becomes clickable only in showMessage.
        binding.actionButton.setClickable(false);
    }

    private void analyzeStartIntent(final Intent intentLauncher) {
        //if the intent carries extras, the destination is set from them.
        NciLog.error(TAG, "analyzeStartIntent() called with: intentLauncher = [" + intentLauncher + "]");
        logIntentExtras("analyzeStartIntent", intentLauncher);


        // A "VIN" extra switches the app's current vehicle only when it differs from the VIN
        // already current.
        String vin = intentLauncher.getStringExtra("VIN");
        if (vin != null) {
            NciLog.warnLegacy(TAG, "analyzeStartIntent() called  and Vin is not null:" + vin);


            if (TextUtils.equals(vin, NCIApplication.getInstance2().getCurrentVehicle2().getVin())) {
                //no need to do anything
            } else {
                // set the current vehicle to the selected Vin
                NCIApplication.getInstance2().setCurrentVehicleByVin(vin);
            }
        }

        String metaData;
        // The JSON "metadata" extra takes precedence; the parcelable "data" extra is read only
        // when no metadata string is present.
        metaData = intentLauncher.getStringExtra("metadata");
        NciLog.warnLegacy(TAG, "analyzeStartIntent() called  and metadata is not null:" + metaData);

        if (metaData != null) {
            final Moshi moshi = new Moshi.Builder().build();
            JsonAdapter<LastMileNavigationNotificationMetadata> jsonAdapter = moshi.adapter(LastMileNavigationNotificationMetadata.class);
            try {
                LastMileNavigationNotificationMetadata LastMileNavigationNotificationMetadata1 = jsonAdapter.fromJson(metaData);
                if (LastMileNavigationNotificationMetadata1 != null) {
                    destination = new LatLng(LastMileNavigationNotificationMetadata1.getFinalDestinationLatitude(), LastMileNavigationNotificationMetadata1.getFinalDestinationLongitude());
                    NciLog.errorDefault("Destination is set to" + destination + " and address=" + LastMileNavigationNotificationMetadata1.getFinalDestinationAddress());
                    binding.contentSubtitle.setText(LastMileNavigationNotificationMetadata1.getFinalDestinationAddress());
                }
            } catch (IOException | JsonDataException e) {
                // A parse failure is reported with the raw JSON attached, and destination and
                // subtitle keep their earlier values, so a bad intent through onNewIntent leaves
                // the previous destination in place.
                BaseApplication.getCrashReporterInstance().createExceptionBuilder()
                        .setCause(new IOException("LastMiles:analyzeStartIntent The json that failed to be parsed is " + metaData, e))
                        .enableReportToDeveloper(e.getMessage() + " root cause of the json not parcelable=" + metaData)

                        .buildAndManage();
            }
        } else if (intentLauncher.getExtras() != null && intentLauncher.getExtras().containsKey("data")) {
            //we get here a (hopefully) parcelable
            LastMileNavigationNotificationMetadata metadata = intentLauncher.getParcelableExtra("data");
            destination = new LatLng(metadata.getFinalDestinationLatitude(), metadata.getFinalDestinationLongitude());
            binding.contentSubtitle.setText(metadata.getFinalDestinationAddress());
        }
    }

    private LastMilesViewModel getViewModel() {
        // Relies on viewModelAddOn, which initializeAddons assigns.
        return (LastMilesViewModel) viewModelAddOn.getModel(LastMilesViewModelImpl.class);
    }

    /**
     * The directions specific member logic, bound to the UI via a listener.
     * User has clicked and we have to run some specific logic
     *
     * @param view the source view receiving the click
     */
    private void onDirectionsClick(View view) {
        startNavigation();
    }

    /**
     * Toggles the camera between the current location and the route bounds, bound to the UI via a listener.
     *
     * @param view the source view receiving the click
     */
    private void onCameraToggleClick(View view) {
        toggleCamera();
    }

    @Override
    public void setUpMap() {
        // The base setup runs first, because setupMap does nothing while map is still null.
        super.setUpMap();
        setupMap();
    }

    @Override
    public void showMessage(final String msg) {
        // Before the map exists this does nothing, not even stopping the progress indicator or
        // enabling the button.
        if (map != null) {
            map.clear();
            setIndeterminateState(false);
            // because we clear the map, we also put the icon for the destination back
            if (destination != null) {
                Marker destinationMarker =
                        map.addMarker(
                                new MarkerOptions()
                                        .position(destination)
                                        .icon(
                                                BitmapDescriptorFactory.fromBitmap(
                                                        BitmapUtils.getBitmap2(this, R.drawable.ic_red_dot))));
                // Including the same destination on every call leaves the bounds unchanged, since
                // they only grow to cover new points.
                boundsBuilder.include(destinationMarker.getPosition());
            }
            // A null or empty message clears the title instead of leaving earlier text.
            if (!TextUtils.isEmpty(msg)) {
                binding.contentTitle.setText(msg);
            } else {
                binding.contentTitle.setText("");
            }
            // Passes the map's width and height explicitly when fitting the bounds. With only one
            // point collected, the bounds shrink to that point.
            if (destination != null || currentLocation != null) {
                map.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                                boundsBuilder.build(), getMapWidth(), getMapHeight(), getMapPadding()));
            }

            // The directions button is enabled only here, and onRetry disables it again.
            binding.actionButton.setEnabled(true);
            binding.actionButton.setClickable(true);
        }
    }

    @Override
    public void onLatLngChanged(final LatLng latLng) {
        // only handle the first onLatLngChanged() coming in
        if (currentLocation == null) {
            currentLocation = latLng;
            // enableMyLocation adds this position to the bounds, so a later showMessage frames
            // both ends of the walk.
            enableMyLocation();
            // if a route was pending because the location wasn't known before, fetch it
            if (routePending) {
                getViewModel().requestRoute(destination);
                setIndeterminateState(true);
            }
        }
    }

    /**
     * No action is needed here; while currentLocation stays null, startNavigation shows the error
     * dialog.
     */
    @Override
    protected void onLocationDenied() {
    }

    @Override
    public void onRetry() {
        // Returns the screen to its look before any result: progress stopped, title empty,
        // directions button disabled.
        setIndeterminateState(false);
        binding.contentTitle.setText("");
        binding.actionButton.setEnabled(false);
    }

    @Override
    public View getContentLayout() {
        // Every binding access in this class depends on this inflation having already happened.
        binding = ButtonPanelBinding2.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected boolean isMapClickDisabled() {
        return false;
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.LAST_MILE_NAVIGATION;
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();

        // initialize ViewModelAddon
        viewModelAddOn = new ViewModelAddon(LastMilesViewModelImpl.class) {
            @Override
            public ViewModelProvider.Factory getFactory(Class aClass) {
                // not needed in view model
                return null;
            }
        };
        addAddOn(viewModelAddOn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh builder per activity instance; nothing removes points from it later.
        boundsBuilder = new LatLngBounds.Builder();

        initializeViews();
        initializeListeners();

        // The launch intent supplies the destination and subtitle, and onNewIntent repeats the
        // same parsing for later intents.
        analyzeStartIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent can change the destination, but no route is requested here, and the current
        // location and collected bounds are kept.
        analyzeStartIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requests the route again on return only when the indicator isn't already indeterminate
        // (state 1), so a request already showing progress is not duplicated.
        if (routePending && indeterminateDecorator.getState() != 1) {
            getViewModel().requestRoute(destination);
            setIndeterminateState(true);
        }
    }

    @Override
    protected int getMapFragmentId() {
        return R.id.climate_view_fullwidth;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The decorator stays null until setIndeterminateState first runs, so it is told to stop
        // only once it exists.
        if (indeterminateDecorator != null) {
            indeterminateDecorator.onStop();
        }
    }

    /**
     * Builds the decorator over the divider view on first use and switches it only when its state
     * differs. Example: two calls with true set indeterminate once; the second sees state 1 and
     * does nothing.
     */
    public void setIndeterminateState(boolean enable) {
        if (indeterminateDecorator == null) {
            indeterminateDecorator = new IndeterminateStateWidgetDecorator(binding.dividerView, 0);
        }

        // state 1 is indeterminate, state 0 is determinate
        if (enable) {
            if (indeterminateDecorator.getState() != 1) {
                indeterminateDecorator.setIndeterminate();
            }
        } else {
            if (indeterminateDecorator.getState() != 0) {
                indeterminateDecorator.setDeterminate();
            }
        }
    }
}
