/*
 * Takes the result of a platform reverse-geocoding request and hands it to the thread blocked in
 * LatLngGeocoder.reverseGeocode. Each callback stores a string in the shared ObjectRef and then
 * releases the one-count latch.
 */
package app.location2;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;

import app.logging.NciLog;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Writes its outcome into the shared result object passed in by reverseGeocode, then counts down
 * the latch that reverseGeocode waits on.
 */
public final class GeocodeAddressListener implements Geocoder.GeocodeListener {
    /**
     * element ends up holding the first address line, null, or an error message, so a caller
     * cannot tell an error from an address by type.
     */
    final ObjectRef result;
    final CountDownLatch done;

    GeocodeAddressListener(ObjectRef result, CountDownLatch done) {
        this.result = result;
        this.done = done;
    }

    public void onError(String errorMessage) {
        NciLog.error("LatLngUtils", "Geocoder error: " + errorMessage);
        this.result.element = errorMessage;
        // Counting down only after the write lets the waiting thread see the value once await
        // returns.
        this.done.countDown();
    }

    public void onGeocode(List addresses) {
        Intrinsics.checkNotNullParameter(addresses, "addresses");
        Address address = (Address) CollectionsKt.firstOrNull(addresses);
        // An empty list stores null rather than an error text.
        this.result.element = address != null ? address.getAddressLine(0) : null;
        NciLog.warn("LatLngUtils", "Address: " + this.result.element);
        this.done.countDown();
    }
}
