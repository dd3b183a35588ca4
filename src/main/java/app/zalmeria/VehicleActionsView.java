/*
 * Declares a view that checks action permissions, shows errors, loading and a vehicle.
 */
package app.zalmeria;

import app.restriction.RestrictionViewOwner;

public interface VehicleActionsView extends RestrictionViewOwner {

    boolean isActionAllowed(String actionId);

    void showError(String errorMsg);

    void showLoading();

    void showVehicle(String vehicleId);
}
