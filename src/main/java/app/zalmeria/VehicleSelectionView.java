package app.zalmeria;

import androidx.lifecycle.y_2;

/**
 * Selects a vehicle by VIN and exposes the current selection.
 */
public interface VehicleSelectionView {

    void selectVehicle(String vin);

    y_2 getSelectedVehicleLiveData();
}
