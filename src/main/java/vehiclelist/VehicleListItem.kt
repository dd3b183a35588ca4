package vehiclelist

import org.valmedex.service.nci.garritix.model.Vehicle

/**
 * One vehicle of the vehicle list: its display name, the vehicle, its CCS generation, the role
 * text shown for it and its VIN.
 */
data class VehicleListItem(
    val name: String?,
    val vehicle: Vehicle,
    val ccsGen: String?,
    val roleText: String,
    val vin: String?
)
