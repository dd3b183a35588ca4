package recoveryview

import org.valmedex.service.nci.vlocation.model.VehicleLocation

/**
 * The stolen-vehicle tracking screen: the vehicle's location and the call-centre number.
 */
interface VehicleLocationView {
    fun onPhoneNumberReceived(phoneNumber: String)

    fun onVehicleLocationChanged(vehicleLocation: VehicleLocation?)
}
