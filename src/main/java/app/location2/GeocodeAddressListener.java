package app.location2;

import I6.r_2;

import V6.N_2;
import V6.s_2;

import app.logging.NciLog;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;

/**
 * Writes its outcome into the shared result object passed in by reverseGeocode.
 */
public final class GeocodeAddressListener implements Geocoder.GeocodeListener {
    final N_2 result;

    GeocodeAddressListener(N_2 result) {
        this.result = result;
    }

    public void onError(String errorMessage) {
        NciLog.error("LatLngUtils", "Geocoder error: " + errorMessage);
        // The error text goes into the same field an address would. Readers cannot tell the two
        // apart by type.
        this.result.a = errorMessage;
    }

    public void onGeocode(List addresses) {
        s_2.k(addresses, "addresses");
        N_2 target = this.result;
        Address address = (Address) r_2.k0(addresses);
        // Null when no address was returned.
        target.a = address != null ? address.getAddressLine(0) : null;
        NciLog.warn("LatLngUtils", "Address: " + this.result.a);
    }
}
