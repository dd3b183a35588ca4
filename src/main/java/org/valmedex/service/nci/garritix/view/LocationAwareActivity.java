/*
 * Follows the device location for a map screen and reports coordinate changes to subclasses
 * through onLatLngChanged. In onStart, the activity either starts the permission flow or checks
 * location settings; a granted permission also leads to the settings check. If the settings check
 * succeeds, fused location updates start; a resolvable failure shows a system dialog, whose result
 * in onActivityResult either re-checks settings or calls onLocationDenied. Results come back
 * through onLocationResult and are filtered by updateLocation. The requestingLocationUpdates flag
 * gates these paths and is saved with the last location across recreation; onStop removes the
 * updates.
 */
package org.valmedex.service.nci.garritix.view;

import app.logging.NciLog;
import resources.R;
import app.ui.SnackBarUtil;
import app.util.PermissionUtils;
import app.base.BaseApplication;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import location.LocationCallbackImpl;
import location.LocationResultListener;

/**
 * Activity that handle update LatLng of current location
 */
public abstract class LocationAwareActivity extends BaseMapActivity implements LocationResultListener {

    /**
     * Matched in onRequestPermissionsResult to recognise the reply to the location permission
     * request.
     */
    private static final int REQUEST_LOCATION_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Passed to startResolutionForResult and matched in onActivityResult to recognise the settings
     * dialog result.
     */
    private static final int REQUEST_CHECK_SETTINGS = 0x1;
    /**
     * Bundle keys written in onSaveInstanceState and read back in restoreState.
     */
    private static final String KEY_REQUESTING_LOCATION_UPDATES = "KEY_REQUESTING_LOCATION_UPDATES";
    private static final String KEY_LOCATION = "KEY_LOCATION";

    /**
     * Stays null until the first non-null location arrives. After that it is replaced only when
     * the coordinates differ.
     */
    protected LatLng currentLatLng;
    protected Location lastLocation;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private FusedLocationProviderClient fusedLocationClient;
    private SettingsClient settingsClient;
    private LocationSettingsRequest settingsRequest;
    /**
     * Set to TRUE in onCreate before any read, and unboxed in several places afterwards. It turns
     * FALSE when the settings dialog is cancelled, when settings cannot be changed, or once
     * updates have been removed.
     */
    private Boolean requestingLocationUpdates;

    /**
     * {@link OnSuccessListener} to listen to successful location settings check.
     * <p>
     * Once successful, {@link #startLocationUpdates()} is called.
     */
    OnSuccessListener settingsSuccessListener;

    /**
     * Runs from settingsSuccessListener. The settings response itself is not needed, only the
     * signal to start updates.
     */
    private void onSettingsSatisfied(LocationSettingsResponse locationSettingsResponse) {
        startLocationUpdates();
    }

    /**
     * {@link OnFailureListener} to listen to unsuccessful location settings check
     * <p>
     * Once failed, the failure is passed to {@link #resolveSettingsException(ApiException)}.
     */
    OnFailureListener settingsFailureListener;

    /**
     * Converts the failure to ApiException so that its status code can choose the resolution path.
     */
    private void handleSettingsFailure(Exception e) {

        ApiException apiException = (ApiException) e;
        resolveSettingsException(apiException);
    }

    /**
     * Creates a callback for receiving location events.
     */
    private void createLocationCallback() {
        // The activity passes itself as the LocationResultListener, which ties the callback to
        // onLocationResult.
        locationCallback = new LocationCallbackImpl(this);
    }

    /**
     * Response when a location is available, {@link LocationResultListener}
     */
    @Override
    public void onLocationResult(LocationResult locationResult) {
        // The raw Location is kept so that onSaveInstanceState can store it.
        lastLocation = locationResult.getLastLocation();
        updateLocation(lastLocation);
    }

    /**
     * callback {@link LatLng} of a current position changes
     *
     * @param currentLatLng {@link LatLng} current position.
     */
    public abstract void onLatLngChanged(LatLng currentLatLng);

    public LatLng getCurrentLatLng() {
        return currentLatLng;
    }

    /**
     * Update LatLng, if latLng change is propagated {@link #onLatLngChanged(LatLng)} call
     *
     * @param location new location.
     */
    private void updateLocation(Location location) {

        // Null locations are ignored. Coordinates are compared with exact double equality, so a
        // repeated identical fix does not notify, while the first non-null fix always calls
        // onLatLngChanged.
        if (location != null) {

            if (currentLatLng == null ||
                    currentLatLng.latitude != location.getLatitude() ||
                    currentLatLng.longitude != location.getLongitude()) {

                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                onLatLngChanged(currentLatLng);
            }
        }
    }

    /**
     * Left empty because this activity only consumes location data.
     */
    @Override
    public void setUpMap() {

        //Not used here, we only need the data
    }

    /**
     * Update needed location setting details to be taken in to account.
     */
    private void createLocationRequest() {
        // Updates are requested at high accuracy after at least 10 m of movement, with a 50 000 ms
        // (50 s) interval and batches no faster than 25 000 ms (25 s).
        locationRequest = new LocationRequest();
        locationRequest.setSmallestDisplacement(10);
        locationRequest.setInterval(50000);
        locationRequest.setFastestInterval(25000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Create location request for getting user's current location.
     */
    private void buildLocationSettingsRequest() {

        // Builds the location request on demand, so the settings check always describes the same
        // request that startLocationUpdates uses.
        if (locationRequest == null) {
            createLocationRequest();
        }

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
    }

    /**
     * Handles the result of the location settings resolution dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the settings dialog result is handled. OK re-runs the settings check; CANCELED
        // stops requesting and tells the subclass through onLocationDenied. Any other result code
        // leaves the state unchanged.
        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        checkLocationSettings();
                        break;
                    case Activity.RESULT_CANCELED:
                        requestingLocationUpdates = Boolean.FALSE;
                        onLocationDenied();
                        break;
                }
                break;
        }
    }

    protected abstract void onLocationDenied();

    /**
     * Each key is checked first, so a bundle without it keeps the TRUE default from onCreate. A
     * restored location goes through updateLocation, which means onLatLngChanged can fire while
     * super.onCreate is still running.
     */
    private void restoreState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {

            if (savedInstanceState.keySet().contains(KEY_REQUESTING_LOCATION_UPDATES)) {
                requestingLocationUpdates = savedInstanceState.getBoolean(KEY_REQUESTING_LOCATION_UPDATES);
            }

            if (savedInstanceState.keySet().contains(KEY_LOCATION)) {
                lastLocation = savedInstanceState.getParcelable(KEY_LOCATION);
                updateLocation(lastLocation);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The clients and the TRUE default must be in place before restoreState, so a saved value
        // can override the default.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        settingsClient = LocationServices.getSettingsClient(this);
        requestingLocationUpdates = Boolean.TRUE;

        restoreState(savedInstanceState);
        buildLocationSettingsRequest();
    }

    protected void checkLocationPermission() {

        // The rationale snackbar appears only when both the fine and coarse permissions need a
        // rationale. Its OK action repeats the request; otherwise the permissions are requested
        // directly.
        if (PermissionUtils.shouldShowPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION) &&
                PermissionUtils.shouldShowPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {

            SnackBarUtil.getInstance()
                    .showResActionSnackBar(false, R.string.permissionRationaleMessage, android.R.string.ok, view -> requestLocationPermission(view));
        } else {
            PermissionUtils.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_LOCATION_PERMISSIONS_REQUEST_CODE);
        }
    }

    private void requestLocationPermission(View v) {
        PermissionUtils.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSIONS_REQUEST_CODE);
    }

    /**
     * Opens the system app-details settings screen in a new task, so the user can grant the
     * permission by hand.
     */
    private void openAppSettings(View v) {
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        final Uri uri = Uri.fromParts("package", "com.example.vehicleapp", null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_LOCATION_PERMISSIONS_REQUEST_CODE) {

            // An empty result array means the request was cancelled. That case is only logged.
            if (grantResults.length <= 0) {
                NciLog.warnDefault(getString(R.string.permissionRequestCancelledMessage));
            } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED && grantResults[1] != PackageManager.PERMISSION_GRANTED) {

                // The denied snackbar is shown only when neither of the first two results is
                // granted.
                showPermissionDeniedDialog();
            } else {

                // Granting one of the permissions is enough to continue into the settings check,
                // as long as updates are still wanted.
                if (requestingLocationUpdates) {
                    checkLocationSettings();
                }

                if (map != null) {

                    // The permission is checked again because setMyLocationEnabled needs it at
                    // runtime. Either the fine or the coarse permission is enough.
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        map.setMyLocationEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Show a snackbar about the permission with the redirection to the settings.
     */
    private void showPermissionDeniedDialog() {
        SnackBarUtil.getInstance().
                showResActionSnackBar(false, R.string.permissionDeniedMessage, R.string.settingsAction, view -> openAppSettings(view));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save whether the Activity is requesting location updates.
        outState.putBoolean(KEY_REQUESTING_LOCATION_UPDATES, requestingLocationUpdates);

        // Save the last location
        outState.putParcelable(KEY_LOCATION, lastLocation);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {

        // The permission flow runs when updates are not wanted or neither permission is held.
        // Because stopLocationUpdates sets the flag to FALSE, a restart after onStop takes this
        // branch.
        if (!requestingLocationUpdates ||
                !(PermissionUtils.hasPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) ||
                        PermissionUtils.hasPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION))) {
            checkLocationPermission();
        } else {
            checkLocationSettings();
        }

        super.onStart();
    }

    @Override
    protected void onStop() {
        // Removing updates in onStop stops the client from delivering fixes while the activity is
        // not visible.
        stopLocationUpdates();
        super.onStop();
    }

    /**
     * Check if location settings are sufficient to start location updates or not.
     */
    private void checkLocationSettings() {

        // Both listeners are created once and reused. They are registered with this activity, so
        // Play Services detaches them when the activity stops.
        if (settingsClient != null) {

            if (settingsSuccessListener == null) {
                settingsSuccessListener = new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object o) {
                        onSettingsSatisfied((LocationSettingsResponse) o);
                    }
                };
            }

            if (settingsFailureListener == null) {
                settingsFailureListener = new OnFailureListener() {

                    @Override
                    public void onFailure(Exception e) {

                        handleSettingsFailure(e);
                    }
                };
            }

            // settingsRequest was built in onCreate through buildLocationSettingsRequest.
            Task<LocationSettingsResponse> locationSettingsResponseTask = settingsClient.checkLocationSettings(settingsRequest);

            locationSettingsResponseTask
                    .addOnSuccessListener(this, settingsSuccessListener)
                    .addOnFailureListener(this, settingsFailureListener);
        }
    }

    /**
     * If exception is flagged with the code {@link LocationSettingsStatusCodes#RESOLUTION_REQUIRED},
     * then the initial request is updated through
     * {@link ResolvableApiException#startResolutionForResult(Activity, int)}
     */
    private void resolveSettingsException(final ApiException apiException) {

        // RESOLUTION_REQUIRED with a resolvable exception shows the system dialog, and a failure
        // to launch it goes to the crash reporter. SETTINGS_CHANGE_UNAVAILABLE turns requesting
        // off without notifying the subclass. Other status codes are ignored.
        int statusCode = apiException.getStatusCode();
        switch (statusCode) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    if (apiException instanceof ResolvableApiException) {

                        ResolvableApiException resolvable = (ResolvableApiException) apiException;
                        resolvable.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                    }
                } catch (IntentSender.SendIntentException sendIntentException) {

                    BaseApplication.getInstance().getCrashReporter().createExceptionBuilder()
                            .setCause(sendIntentException)
                            .buildAndManage();
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                requestingLocationUpdates = Boolean.FALSE;
                break;
        }
    }

    private void startLocationUpdates() {

        // The callback and client are rebuilt if either is missing, and the request is created
        // lazily.
        if (locationCallback == null || fusedLocationClient == null) {

            createLocationCallback();
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        }

        if (locationRequest == null) {
            createLocationRequest();
        }

        if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) && !(ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            // Returns silently when neither permission is held, so no updates are registered.
            return;
        }

        // With a null Looper, the client delivers callbacks on the calling thread's looper.
        fusedLocationClient.requestLocationUpdates(locationRequest,
                locationCallback, null /* Looper */);
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    private void stopLocationUpdates() {

        // Nothing is removed when updates are not wanted. The flag becomes FALSE only after the
        // removal task completes.
        if (!requestingLocationUpdates) {
            return;
        }

        if (fusedLocationClient != null && locationCallback != null) {

            // Stop location updates and remove the location callback
            fusedLocationClient
                    .removeLocationUpdates(locationCallback)
                    .addOnCompleteListener(this, new OnCompleteListener() {
                        @Override
                        public void onComplete(Task task) {
                            requestingLocationUpdates = Boolean.FALSE;
                        }
                    });
        }
    }
}
