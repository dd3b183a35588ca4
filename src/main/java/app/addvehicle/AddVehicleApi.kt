package app.addvehicle

import org.valmedex.service.core.service.common.Shutdownable
import org.valmedex.service.nci.addvehicle.model.LinkUserVehicle

/**
 * Requests of the add-vehicle flow; each result comes back as a GetDataEvent on the event bus.
 */
interface AddVehicleApi : Shutdownable {
    fun linkUserVehicle(linkUserVehicle: LinkUserVehicle)

    fun addVehicleWithPairing(userId: String, vin: String, pairingMethod: String)

    fun getPairingStepCategory(vin: String)

    fun requestContactSupport(countryCode: String)

    fun validateVin(vin: String, apiKey: String)

    fun postProofOfPresenceInit(userId: String, vin: String, pairingMethod: String)
}
