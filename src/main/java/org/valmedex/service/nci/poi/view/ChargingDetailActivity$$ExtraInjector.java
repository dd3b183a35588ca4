/*
 * Fills ChargingDetailActivity's chargingspot and vehicleLocation fields from the extras that the
 * Dart finder locates in source. Both extras are required: a null result throws
 * IllegalStateException, so a missing chargingspot leaves both fields unset. A value of the wrong
 * type fails the cast with ClassCastException. The keys match those the intent builder writes.
 */
package org.valmedex.service.nci.poi.view;

import com.f2prateek.dart.Dart;
import com.google.android.gms.maps.model.LatLng;

import org.valmedex.service.nci.poi.model.ChargingSpot;

public class ChargingDetailActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, ChargingDetailActivity target, Object source) {
        Object chargingspot = finder.getExtra(source, "chargingspot");
        if (chargingspot == null) {
            throw new IllegalStateException("Required extra with key 'chargingspot' for field 'chargingspot' was not found. If this extra is optional add '@Nullable' annotation.");
        }
        target.chargingspot = (ChargingSpot) chargingspot;
        Object vehicleLocation = finder.getExtra(source, "vehicleLocation");
        if (vehicleLocation == null) {
            throw new IllegalStateException("Required extra with key 'vehicleLocation' for field 'vehicleLocation' was not found. If this extra is optional add '@Nullable' annotation.");
        }
        target.vehicleLocation = (LatLng) vehicleLocation;
    }
}
