/*
 * Base class for activities that follow the device position through the fused location provider.
 * onCreate builds a high-accuracy request, the matching settings request and the callback. On each
 * onStart, it either checks location settings (when fine or coarse permission is held) or asks for
 * permission. A satisfied or resolved settings check sets updatesRequested and starts updates.
 * onStop, onDestroy and resetLocationTracking remove them. Fixes arrive in onLocationResult and
 * feed currentLatLng, which is saved and restored through the instance state bundle. The flags
 * updatesRequested and settingsSatisfied, written from lifecycle methods and task callbacks,
 * decide which steps run.
 */
package org.valmedex.service.nci.garritix.view;

import app.ui.SnackBarUtil;

import resources.R;

import app.logging.NciLog;

import app.util.PermissionUtils;

import location.LocationCallbackImpl;

import location.LocationResultListener;

import android.Manifest;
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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 *
 * The base class for activities that use location tracking.
 */
public abstract class LocationActivity extends BaseToolBarActivity
        implements LocationResultListener {

    /**
     * Request code matched in onActivityResult when the settings resolution dialog returns.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 34;

    private static final String KEY_LAST_LOCATION = "KEY_LAST_LOCATION";
    /**
     * Latest known position, or null until a fix arrives or a saved one is restored.
     */
    protected LatLng currentLatLng;
    private LatLng savedLatLng;
    private LocationRequest locationRequest;
    /**
     * The clients are held only weakly. Each use checks get() for null, and start, stop and the
     * settings check do nothing when it is null.
     */
    private WeakReference<FusedLocationProviderClient> clientRef;
    private WeakReference<SettingsClient> settingsClientRef;
    private LocationSettingsRequest settingsRequest;
    private WeakReference<LocationCallback> callbackRef;
    /**
     * This strong field keeps the callback reachable for as long as the activity, so
     * callbackRef.get() keeps returning it.
     */
    private LocationCallback callback;
    private Location lastLocation;
    /**
     * startLocationUpdates does nothing while this list is empty; resetLocationTracking empties
     * it.
     */
    private final ArrayList<Object> locationListeners = new ArrayList<>();
    /**
     * Set true when requestLocationUpdates completes successfully, and false once
     * removeLocationUpdates completes. Start skips while it is true and stop skips while it is
     * false, so updates are neither registered twice nor removed when absent.
     */
    private Boolean settingsSatisfied = false;
    /**
     * True once location settings are resolved. checkLocationSettings skips while it is true;
     * onStop and a settings failure clear it.
     */
    private boolean updatesRequested = false;
    /**
     * Created lazily on the first settings check and reused for later checks.
     */
    private OnSuccessListener<LocationSettingsResponse> successListener;
    private OnFailureListener failureListener;

    public void resetLocationTracking() {
        locationListeners.clear();
        stopLocationUpdates();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FusedLocationProviderClient client =
                LocationServices.getFusedLocationProviderClient(this);
        clientRef = new WeakReference<>(client);

        final SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClientRef = new WeakReference<>(settingsClient);

        // Must run before onStart, because onStart relies on settingsRequest, locationRequest and
        // callbackRef.
        buildLocationSettingsRequest();
    }

    @Override
    public void onDestroy() {
        resetLocationTracking();

        stopLocationUpdates();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK starts updates. A cancelled dialog leaves updatesRequested false, so the
        // next onStart checks again.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == RESULT_OK) {
            onLocationSettingsResolved();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // Android delivers empty result arrays when the permission request is interrupted.
            if (grantResults.length <= 0) {
                NciLog.warnDefault(getString(R.string.location_permission_error));
            } else if (grantResults[0] != 0 && grantResults[1] != 0) {
                showPermissionDeniedSnackbar();
            } else {
                checkLocationSettings();
            }
        }
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        restoreLastLatLng(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Saved only when known; restoreLastLatLng puts it back after recreation.
        if (currentLatLng != null) {
            outState.putParcelable(KEY_LAST_LOCATION, currentLatLng);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Either fine or coarse permission is enough to go straight to the settings check.
        final boolean hasLocationPermission =
                PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (hasLocationPermission) {
            checkLocationSettings();
        } else {
            checkLocationPermissions();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared so the next onStart runs checkLocationSettings again instead of skipping it.
        updatesRequested = false;
        stopLocationUpdates();
    }

    @Override
    public void onLocationResult(final LocationResult locationResult) {
        // getLastLocation can be null, and currentLatLng is then left unchanged.
        lastLocation = locationResult.getLastLocation();

        if (lastLocation != null) {
            updateCurrentLatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
    }

    private void onLocationSettingsOk(final LocationSettingsResponse locationSettingsResponse) {
        onLocationSettingsResolved();
    }

    private void onLocationSettingsFailed(final Exception e) {
        // The failure is treated as an ApiException, so its status code can choose the handling
        // below.
        handleResolvableException((ApiException) e);
    }

    private void showPermissionDeniedSnackbar() {
        // The action button opens this app's system details page, where permissions can be granted
        // by hand.
        SnackBarUtil.getInstance()
                .showResActionSnackBar(
                        false,
                        R.string.location_permission_denied,
                        R.string.service_app_settings, this::onOpenSettingsClicked);
    }

    private void onOpenSettingsClicked(final View view) {
        openAppDetailsSettings();
    }

    private void onPermissionRationaleClicked(final View view) {
        PermissionUtils.requestPermissions(
                this,
                new String[] {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                },
                REQUEST_PERMISSIONS);
    }

    private void handleResolvableException(final ApiException exception) {
        // Cleared first, so a later onStart can repeat the settings check whatever the outcome
        // here.
        updatesRequested = false;
        final int statusCode = exception.getStatusCode();
        switch (statusCode) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult().
                    final ResolvableApiException resolvable =
                            (ResolvableApiException) exception;
                    // The user's choice comes back through onActivityResult with
                    // REQUEST_CHECK_SETTINGS.
                    resolvable.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                } catch (final IntentSender.SendIntentException e) {
                    NciLog.warnDefault(e.getMessage());
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have
                // no way to fix the settings.
                stopLocationUpdates();
                break;
            // Any other status code is ignored, and updates stay off.
            default:
        }
    }

    private void onLocationSettingsResolved() {
        // Set before starting, because startLocationUpdates returns early while it is false.
        updatesRequested = true;
        startLocationUpdates();
    }

    private void openAppDetailsSettings() {
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // NEW_TASK opens the settings page in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void checkLocationPermissions() {
        final boolean permissionRationaleFine =
                PermissionUtils.shouldShowPermissionRationale(
                        this, Manifest.permission.ACCESS_FINE_LOCATION);
        final boolean permissionRationaleCoarse =
                PermissionUtils.shouldShowPermissionRationale(
                        this, Manifest.permission.ACCESS_COARSE_LOCATION);

        // The rationale snackbar appears only when both permissions ask for a rationale. Its OK
        // button sends the same request that the else branch sends directly.
        if (permissionRationaleFine && permissionRationaleCoarse) {
            SnackBarUtil.getInstance()
                    .showResActionSnackBar(
                            false,
                            R.string.service_permission_location_rationale,
                            android.R.string.ok, this::onPermissionRationaleClicked);
        } else {
            PermissionUtils.requestPermissions(
                    this,
                    new String[] {
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    REQUEST_PERMISSIONS);
        }
    }

    private void startLocationUpdates() {
        // Proceeds only when updates were requested, are not already active, and at least one
        // listener is registered.
        if (!updatesRequested || settingsSatisfied || locationListeners.isEmpty()) {
            return;
        }

        final FusedLocationProviderClient fusedLocationClient =
                clientRef != null ? clientRef.get() : null;
        final LocationCallback locationCallback = callbackRef != null ? callbackRef.get() : null;
        if (fusedLocationClient != null && locationCallback != null) {
            // Permission is checked again here, because it may have been revoked after the earlier
            // check.
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                            this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                // With a null Looper, callbacks run on the calling thread. The completion listener
                // is bound to this activity, and it records whether registration succeeded in
                // settingsSatisfied.
                fusedLocationClient.requestLocationUpdates(
                        locationRequest,
                        locationCallback,
                        null /* Looper */)
                        .addOnCompleteListener(this, task -> {
                            settingsSatisfied = task.isSuccessful();
                        });
            }
        }
    }

    private void stopLocationUpdates() {
        // Nothing was registered, so there is nothing to remove.
        if (!settingsSatisfied) {
            return;
        }

        final FusedLocationProviderClient fusedLocationClient =
                clientRef != null ? clientRef.get() : null;
        final LocationCallback locationCallback = callbackRef != null ? callbackRef.get() : null;
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
                    .addOnCompleteListener(this, task -> {
                        // Reset once the removal task finishes, whether it succeeded or not.
                        settingsSatisfied = false;
                    });
        }
    }

    private void checkLocationSettings() {
        // Skips the check while updates are already requested, so repeated onStart calls do not
        // stack checks.
        if (updatesRequested) {
            return;
        }

        if (settingsClientRef != null && settingsClientRef.get() != null) {
            if (successListener == null) {
                successListener = this::onLocationSettingsOk;
            }
            if (failureListener == null) {
                failureListener = this::onLocationSettingsFailed;
            }

            final SettingsClient settingsClient = settingsClientRef.get();
            if (settingsClient != null) {
                // The outcome arrives in onLocationSettingsOk or onLocationSettingsFailed, with
                // both listeners bound to this activity.
                settingsClient.checkLocationSettings(settingsRequest)
                        .addOnSuccessListener(this,
                                successListener)
                        .addOnFailureListener(this,
                                failureListener);
            }
        }
    }

    private void createLocationCallback() {
        // The callback is built around this activity as its LocationResultListener.
        callback = new LocationCallbackImpl(this);
        callbackRef = new WeakReference<>(callback);
    }

    private void configureLocationRequest() {
        locationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is inexact. You may
        // not receive updates at all if no location sources are available, or you may receive them
        // slower than requested. You may also receive updates faster than requested if other
        // applications are requesting location at a faster interval.
        locationRequest.setInterval(TimeUnit.SECONDS.toMillis(50));

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        locationRequest.setFastestInterval(TimeUnit.SECONDS.toMillis(25));

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void buildLocationSettingsRequest() {
        configureLocationRequest();
        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        // The settings check uses the same request that startLocationUpdates later registers.
        settingsRequest = builder.build();

        // Created here, so callbackRef is set before any start or stop reads it.
        createLocationCallback();
    }

    private void notifyLocationChanged() {
        if (currentLatLng == null) {
            return;
        }

        for (final Object listener : this.locationListeners) {
            // No handler exists for registered listeners; any entry fails here.
            throw null;
        }
    }

    private void updateCurrentLatLng(final double lat, final double lng) {
        // Coordinates are compared exactly. A fix with the same latitude and longitude as the
        // stored one creates no new object and sends no notification.
        if (currentLatLng == null || currentLatLng.latitude != lat || currentLatLng.longitude != lng) {
            currentLatLng = new LatLng(lat, lng);
            notifyLocationChanged();
        }
    }

    private void restoreLastLatLng(final Bundle savedInstanceState) {
        // Restores only when the key is present and the parcelable is non-null. The value goes
        // through updateCurrentLatLng, just as a live fix does.
        if (savedInstanceState != null && savedInstanceState.keySet().contains(KEY_LAST_LOCATION)) {
            savedLatLng = savedInstanceState.getParcelable(KEY_LAST_LOCATION);
            if (savedLatLng != null) {
                updateCurrentLatLng(savedLatLng.latitude, savedLatLng.longitude);
            }
        }
    }
}
