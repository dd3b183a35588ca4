package app.dashboard.view;

import app.lifecycle.ServiceStateUtils;

import org.valmedex.service.nci.garritix.model.Vehicle;

/**
 * A DataView that shows one vehicle with its selected flag, and the activation state of the
 * vehicle selection.
 */
public interface VehicleView extends DataView {
   void showVehicle(Vehicle vehicle, boolean selected);

   void showVehicleSelection(ServiceStateUtils.ActivationState state);
}
