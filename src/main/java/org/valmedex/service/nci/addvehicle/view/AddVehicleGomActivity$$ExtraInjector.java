/*
 * Copies the required vehicleIdentity extra into AddVehicleGomActivity's package-private field
 * through Dart's finder. A missing extra throws IllegalStateException instead of leaving the field
 * null, which that activity's onCreate would dereference.
 */
package org.valmedex.service.nci.addvehicle.view;

import com.f2prateek.dart.Dart;

import org.valmedex.service.nci.addvehicle.model.VehicleIdentity;

public class AddVehicleGomActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, AddVehicleGomActivity target, Object source) {
        Object value = finder.getExtra(source, "vehicleIdentity");
        if (value == null) {
            throw new IllegalStateException("Required extra with key 'vehicleIdentity' for field 'vehicleIdentity' was not found. If this extra is optional add '@Nullable' annotation.");
        }
        target.vehicleIdentity = (VehicleIdentity) (value);
    }
}
