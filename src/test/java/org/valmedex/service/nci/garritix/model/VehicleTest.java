package org.valmedex.service.nci.garritix.model;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A vehicle's feature and proof-of-ownership checks on data that leaves optional fields out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
public class VehicleTest {

    @Test
    public void aVehicleWithoutServicesOrActivationFlagAnswersItsChecks() {
        Vehicle vehicle = new Vehicle();
        // no services listed: no feature
        assertFalse(vehicle.hasXFKVehicleStatus());
        // an owner whose proof of ownership is pending, without the activation flag
        vehicle.setRole("OWNER");
        vehicle.setPooStatus("PENDING");
        assertFalse(vehicle.isPooNotConfirmed());
    }
}
