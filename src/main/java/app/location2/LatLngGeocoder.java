package app.location2;

import app.base.BaseApplication;
import resources.R;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;

import app.logging.NciLog;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.valmedex.service.nci.garritix.NCIApplication;

/**
 * Static geocoding utilities for coordinate derivation.
 *
 * <p>[geocodeAddress] resolves a free-text address to a [LatLng] via the Android [Geocoder]
 * API. [reverseGeocode] converts a lat/lng pair back to a human-readable address string using the
 * platform Geocoder (API 33+ uses the async listener API).
 */
public final class LatLngGeocoder {
    /**
     * geocodeAddress is static. reverseGeocode is an instance method and is reached through this
     * object.
     */
    public static final LatLngGeocoder INSTANCE = new LatLngGeocoder();
    private LatLngGeocoder() {}

    /**
     * Geocodes [address] to a [LatLng] using the Android Geocoder API.
     * Returns null if geocoding fails or no results are found.
     */
    public static final LatLng geocodeAddress(String address) {
        Intrinsics.checkNotNullParameter(address, "address");
        Context context = NCIApplication.getInstance2();
        // Without an application context there is no Geocoder, and the result is null.
        if (context != null) {
            Geocoder gc = new Geocoder(context);

            try {
                // At most one result is requested; only the first is used.
                List addresses = gc.getFromLocationName(address, 1);
                // Null and empty results both lead to the null return below.
                if (addresses != null && !addresses.isEmpty()) {
                    Address first = (Address) addresses.get(0);
                    return new LatLng(first.getLatitude(), first.getLongitude());
                }
            } catch (Exception exc) {
                BaseApplication.getCrashReporterInstance().createExceptionBuilder()
                        .setCause(exc)
                        .enableReportToDeveloper(context.getString(R.string.genericError))
                        .buildAndManage();
            }
        }
        return null;
    }

    /**
     * The returned string is an address line, null, or an error message. Errors and addresses
     * share the same slot.
     */
    public final String reverseGeocode(double lat, double lng) {
        ObjectRef result = new ObjectRef();
        Geocoder geocoder = new Geocoder (NCIApplication.getInstance2().getApplicationContext(), Locale.getDefault());

        // API 33 added the listener overload of getFromLocation. Older versions use the blocking
        // call in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CountDownLatch done = new CountDownLatch(1);
            geocoder.getFromLocation(lat, lng, 1, GeocodeListenerCast.asGeocodeListener(new GeocodeAddressListener(result, done)));
            // The listener may run on another thread; the result is read only once it has run.
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else {
            try {
                List addresses = geocoder.getFromLocation (lat, lng, 1);
                String addressLine = null;
                if (addresses != null) {
                    Address first = (Address) CollectionsKt.firstOrNull(addresses);
                    if (first != null) {
                        addressLine = first.getAddressLine (0);
                    }
                }
                // Null when the Geocoder found nothing.
                result.element = addressLine;
            } catch (IOException e) {
                NciLog.error("LatLngUtils", "Error getting address: " + e.getMessage());
                // The exception message becomes the return value, not an address.
                result.element = e.getMessage();
            }
        }

        return (String) result.element;
    }
}
