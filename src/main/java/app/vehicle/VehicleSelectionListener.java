/*
 * Shutdownable receiver of the selected vehicle's VIN, passed as a string.
 */
package app.vehicle;

import org.valmedex.service.core.service.common.Shutdownable;

public interface VehicleSelectionListener extends Shutdownable {

    public void setVin(String vin);

}
