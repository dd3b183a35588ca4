/*
 * Pushes a charging update string to the calendar service, guarded by the VIN flag, the type of
 * the current activity and a non-null VIN on the current vehicle.
 */
package app.charger

import app.di.registry.ServiceRegistry
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.view.activity.AddChargingActivity
import org.valmedex.service.nci.srpinhouse.view.activity.ChargingStationsActivity
import org.valmedex.service.nci.srpinhouse.view.activity.RoutePlannerInHouseActivity

internal class VinGuardedChargingUpdateCoroutine(private val value: String) {
    // Runs only from the route planner or charging screens, when the current vehicle has a VIN
    suspend operator fun invoke() {
        // getCurrentActivity is read up to three times; the update goes ahead if it is any one of
        // the three activity types, and a null activity matches none of them.
        if (
            NCIApplication.hasVehicleVin() &&
            (NCIApplication.getInstance().getCurrentActivity() is RoutePlannerInHouseActivity
                || NCIApplication.getInstance().getCurrentActivity() is ChargingStationsActivity
                || NCIApplication.getInstance().getCurrentActivity() is AddChargingActivity)
        ) {
            val serviceRegistry = NCIApplication.getInstance().getAppComponent() as ServiceRegistry
            // The VIN is only tested for null; updateCharging receives just the stored string
            // value.
            NCIApplication.getCurrentUserContext()?.getCurrentVehicle()?.getVin()?.let {
                serviceRegistry.calendarService.updateCharging(value)
            }
        }
    }
}
