/*
 * Tracks the device location for subclasses through the fused location provider. onCreate builds
 * the clients, request and callback. onStart checks the location permissions, then the device
 * location settings, and a successful settings check starts updates. Location results arrive in
 * onLocationResult, and updateLocation keeps lastLatLng only when the coordinates change. Two
 * flags decide whether updates may start or must be removed: settingsSatisfied, set by the
 * settings check, and updatesActive, set by task completion. Updates are removed in onStop and
 * onDestroy, and the last coordinate survives recreation through the saved-state bundle.
 */
package org.valmedex.service.nci.garritix.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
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

import app.util.PermissionUtils;
import app.ui.SnackBarUtil;
import gc.Logger;
import location.LocationCallbackImpl;
import location.LocationResultListener;
import resources.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class LocationProviderActivity extends VehicleToolbarActivity implements LocationResultListener {

    /**
     * The clients are held only through weak references; the callback is also kept in a strong
     * field. Every use calls get() and skips the call when it returns null.
     */
    private WeakReference callbackRef;
    /**
     * Without this strong field, callbackRef alone could be cleared, and then updates could be
     * neither requested nor removed.
     */
    private LocationCallbackImpl locationCallbackImpl;
    private WeakReference settingsClientRef;
    private WeakReference fusedClientRef;
    /**
     * Both listeners are created once by checkLocationSettings and reused on every later settings
     * check.
     */
    private OnSuccessListener successListener;
    private OnFailureListener failureListener;
    private LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    /**
     * This is set only inside task completion listeners, so it reflects the outcome the provider
     * reported, not the moment of the call.
     */
    private Boolean updatesActive = false;
    private LatLng savedLatLng;
    private Location lastLocation;
    /**
     * Readable by subclasses. It is null until a first fix arrives or a saved value is restored.
     */
    protected LatLng lastLatLng;
    /**
     * Set to true only after a successful settings check, and reset to false on any settings
     * failure.
     */
    private boolean settingsSatisfied = false;
    /**
     * startLocationUpdates makes no request while this queue is empty. stopAndClearCallbacks
     * empties it.
     */
    private ArrayList pendingCallbacks = new ArrayList<>();

    /**
     * Initializes the location settings request and creates the location tracking components.
     */
    private void setupLocationTracking() {
        // locationRequest must exist before the builder adds it to the settings request.
        createLocationRequest();

        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        settingsRequest = builder.build();

        createLocationCallback();
    }

    /**
     * Updates the last known location and notifies any pending callbacks.
     */
    private void updateLocation(double latitude, double longitude) {
        // The coordinates are compared as exact doubles. Two fixes at (52.1, 4.3) replace
        // lastLatLng and notify only once, and any change, however small, counts as new.
        if (lastLatLng == null || lastLatLng.latitude != latitude || lastLatLng.longitude != longitude) {
            this.lastLatLng = new LatLng(latitude, longitude);
            notifyPendingCallbacks();
        }
    }

    private void createLocationCallback() {
        locationCallbackImpl = new LocationCallbackImpl(this);
        callbackRef = new WeakReference(locationCallbackImpl);
    }

    /**
     * Configures the default location request parameters (intervals, priority, etc.).
     */
    private void createLocationRequest() {
        // The intervals are in milliseconds: updates are wanted about every 50 s and accepted as
        // often as every 25 s, with high-accuracy priority.
        locationRequest = new LocationRequest()
                .setInterval(50000)
                .setFastestInterval(25000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Runs only when a location is known; a non-empty queue ends in a NullPointerException.
     */
    private void notifyPendingCallbacks() {
        if (lastLatLng != null) {
            Iterator iterator = this.pendingCallbacks.iterator();
            if (iterator.hasNext()) {
                iterator.next();
                throw null;
            }
        }
    }

    private void onOpenSettingsClick(View v) {
        openAppSettings();
    }

    private void onRetryPermissionClick(View v) {
        // onRequestPermissionsResult matches request code 34. Fine comes before coarse, so their
        // results arrive at index 0 and 1.
        PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 34);
    }

    /**
     * Called when the device location settings are verified.
     */
    private void handleSettingsResponse(LocationSettingsResponse response) {
        onSettingsResolved();
    }

    private void onSettingsFailed(Exception e) {
        // The exception is cast to ApiException so that handleSettingsFailure can switch on its
        // status code.
        handleSettingsFailure((ApiException) e);
    }

    /**
     * Displays a prompt to guide the user to settings when the location permissions are denied.
     */
    private void showPermissionRationale() {
        // The snackbar action goes through openAppSettings to the application details screen in
        // system settings.
        SnackBarUtil.getInstance().showResActionSnackBar(
                false,
                R.string.PERMISSION_DENIED_MESSAGE,
                R.string.OPEN_SETTINGS,
                this::onOpenSettingsClick);
    }

    private void handleSettingsFailure(ApiException e) {
        // Clearing the flag makes the next checkLocationSettings call ask the settings client
        // again instead of restarting updates straight away.
        settingsSatisfied = false;
        switch (e.getStatusCode()) {
            // The exception carries a resolution the user can accept in a system dialog, and
            // request code 1 tags its result. Status codes other than the two handled here only
            // reset the flag.
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    resolvable.startResolutionForResult(this,
                            1);
                } catch (IntentSender.SendIntentException sendEx) {
                    Logger.log(sendEx.getMessage());
                }
                break;
            // These settings cannot be changed from here, so any running updates are removed.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                stopLocationUpdates();
                break;
        }
    }

    private void onSettingsResolved() {
        // The flag must be set first, because startLocationUpdates does nothing while it is false.
        settingsSatisfied = true;

        startLocationUpdates();
    }

    private void openAppSettings() {
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        final Uri uri = Uri.fromParts("package", "eu.example.connectapp.services", null);
        intent.setData(uri);
        // With FLAG_ACTIVITY_NEW_TASK, the settings screen opens in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void checkLocationPermissions() {
        // is permission rationale
        if (PermissionUtils.shouldShowPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) && PermissionUtils.shouldShowPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // The rationale snackbar appears only when both permissions call for a rationale. In
            // every other case the permission request is made directly, and its action repeats
            // that same request.
            SnackBarUtil.getInstance().showResActionSnackBar(false, R.string.PERMISSION_RATIONALE, android.R.string.ok, this::onRetryPermissionClick);
        } else {
            //request permission
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 34);
        }
    }

    /**
     * Starts active updates if settings are satisfied and listeners are queued.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // All three guards must hold: settings are checked, no request has been reported active,
        // and at least one listener is queued. If any one fails, no request is made.
        if (settingsSatisfied && !updatesActive && !pendingCallbacks.isEmpty()) {

            FusedLocationProviderClient fusedLocationClient = fusedClientRef != null ? (FusedLocationProviderClient) fusedClientRef.get() : null;
            LocationCallback locationCallback = callbackRef != null ? (LocationCallback) callbackRef.get() : null;
            if (fusedLocationClient != null && locationCallback != null) {
                // Attaching the completion listener with this activity scopes it to the activity's
                // lifecycle.
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null).
                        addOnCompleteListener(this, new OnCompleteListener() {
                            @Override
                            public void onComplete(@NonNull Task task) {
                                // OnComplete fires on success and on failure, so the flag follows
                                // the task's outcome.
                                updatesActive = task.isSuccessful();
                            }
                        });
            }
        }
    }

    private void stopLocationUpdates() {
        // Returns early unless a request task has reported success.
        if (!updatesActive) {
            return;
        }

        FusedLocationProviderClient fusedLocationClient = fusedClientRef != null ? (FusedLocationProviderClient) fusedClientRef.get() : null;
        LocationCallback locationCallback = callbackRef != null ? (LocationCallback) callbackRef.get() : null;
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback).addOnCompleteListener(this, new OnCompleteListener() {
                @Override
                public void onComplete(@NonNull Task task) {
                    // The flag is cleared whatever the removal task's outcome.
                    updatesActive = false;
                }
            });
        }
    }

    /**
     * Verifies if device location settings are adequate for the location request.
     */
    private void checkLocationSettings() {
        // Once satisfied, later calls restart updates and return here without contacting the
        // settings client.
        if (settingsSatisfied) {
            startLocationUpdates();
            return;
        }

        // Without a live settings client, nothing is checked and updates do not start.
        if (settingsClientRef == null || settingsClientRef.get() == null) {
            return;
        }

        if (successListener == null) {
            successListener = new OnSuccessListener<LocationSettingsResponse>() {
                @Override
                public void onSuccess(LocationSettingsResponse response) {
                    handleSettingsResponse(response);
                }
            };
        }
        if (failureListener == null) {
            failureListener = new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    onSettingsFailed(e);
                }
            };
        }
        SettingsClient settingsClient = (SettingsClient) settingsClientRef.get();
        if (settingsClient != null) {
            // On success, the chain handleSettingsResponse, onSettingsResolved,
            // startLocationUpdates runs. On failure, onSettingsFailed runs.
            settingsClient.checkLocationSettings(settingsRequest).addOnSuccessListener(this, successListener).addOnFailureListener(this, failureListener);
        }
    }

    private void restoreState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores only when the key written by onSaveInstanceState is present. Going through
            // updateLocation applies the same change check and notification as a live fix.
            if (savedInstanceState.keySet().contains("KEY_LAST_LOCATION")) {
                savedLatLng = savedInstanceState.getParcelable("KEY_LAST_LOCATION");
                if (savedLatLng != null) {
                    updateLocation(savedLatLng.latitude, savedLatLng.longitude);
                }
            }
        }
    }

    @Override
    public void onLocationResult(final LocationResult locationResult) {
        lastLocation = locationResult.getLastLocation();
        // A result with no last location changes nothing.
        if (lastLocation != null) {
            updateLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
    }

    /**
     * Clears the queue of listeners and stops the location updates.
     */
    public void stopAndClearCallbacks() {
        // The queue is emptied first, so startLocationUpdates stays idle until listeners are
        // queued again.
        this.pendingCallbacks.clear();
        stopLocationUpdates();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // There is one pair of clients per activity instance. setupLocationTracking must follow,
        // so that locationRequest and settingsRequest exist before onStart checks the settings.
        fusedClientRef = new WeakReference(LocationServices.getFusedLocationProviderClient(this));
        settingsClientRef = new WeakReference(LocationServices.getSettingsClient(this));

        setupLocationTracking();
    }

    @Override
    public void onDestroy() {
        stopAndClearCallbacks();
        stopLocationUpdates();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 34) {
            // An empty result array means the request was interrupted, and it is only logged.
            if (grantResults.length <= 0) {
                Logger.log(getString(R.string.LOCATION_ERROR));
            } else {
                // The rationale is shown only when both permissions are denied. If either one is
                // granted, the flow goes on to the settings check.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    showPermissionRationale();
                } else {
                    // At least one location permission is granted, proceed with settings check
                    checkLocationSettings();
                }
            }
        }
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Saved only when a location is known. restoreState reads it back under the same key.
        if (lastLatLng != null)
            outState.putParcelable("KEY_LAST_LOCATION", lastLatLng);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Either permission is enough to go on. With neither, the permission flow starts, and its
        // answer returns through onRequestPermissionsResult.
        if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) || PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            checkLocationSettings();
        } else {
            checkLocationPermissions();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Updates stop on every onStop. The next onStart restarts them through
        // checkLocationSettings, with no new settings round trip once settingsSatisfied is true.
        stopLocationUpdates();
    }
}
