/*
 * Immutable value holder for one vehicle's attributes. Plain Boolean flags and String fields sit
 * beside nested types imported from the garritix model package, so those imported types must be
 * available wherever this class is built.
 */
package org.valmedex.service.nci.remote.model.vehiclespec

import org.valmedex.service.nci.garritix.model.BatteryLevel
import org.valmedex.service.nci.garritix.model.HealthStatus
import org.valmedex.service.nci.garritix.model.HvacTemperature
import org.valmedex.service.nci.garritix.model.MyCarFinder
import org.valmedex.service.nci.garritix.model.SeatHeater
import org.valmedex.service.nci.garritix.model.SteeringHeat
import org.valmedex.service.nci.garritix.model.SunRoof
import org.valmedex.service.nci.garritix.model.VehicleStatus
import org.valmedex.service.nci.garritix.model.WayPoint

/**
 * Every property is non-null and has no default, so building an instance requires all sixteen
 * values; the generated equals and hashCode compare all of them.
 */
data class Attributes(
    val ad2: Boolean,
    val batteryCapacity: String,
    val batteryLevel: BatteryLevel,
    val ccsGen: String,
    val driveWheelType: String,
    val dvr: Boolean,
    val healthStatus: HealthStatus,
    val hvacTemperature: HvacTemperature,
    val motorType: String,
    val myCarFinder: MyCarFinder,
    val res: Boolean,
    val seatHeater: SeatHeater,
    val steeringHeat: SteeringHeat,
    val sunRoof: SunRoof,
    val vehicleStatus: VehicleStatus,
    val wayPoint: WayPoint
)
