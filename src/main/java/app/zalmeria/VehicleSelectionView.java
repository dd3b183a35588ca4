/*
 * Declares selecting a vehicle by VIN and observing the selection.
 */
package app.zalmeria;

import androidx.lifecycle.LiveData;

public interface VehicleSelectionView {

    void selectVehicle(String vin);

    LiveData getSelectedVehicleLiveData();
}
