/*
 * Contract for a vehicle status screen: LiveData for activation and loading, the current VIN, and
 * calls to load, refresh, switch vehicles or open the garage.
 */
package app.vehicle.dashboard;

import androidx.lifecycle.LiveData;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.garritix.model.Vehicle;

public interface VehicleStatusActions extends ScreenContract {
    LiveData getActivationData();

    LiveData getLoadingData();

    String getVin2();

    void handleVehicleChanged(Vehicle vehicle, boolean force);

    void launchGarage();

    void loadVehicles();

    void refreshVehicleList();
}
