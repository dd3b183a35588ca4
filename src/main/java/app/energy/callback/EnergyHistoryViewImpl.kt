package app.energy.callback

import app.server2.ServerProvider
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.vhistory.model.EnergyUnitCost

/**
 * The energy history requests of a vehicle: its energy unit cost (read and saved) and its trip
 * histories. Each request runs on the task executor and posts its result as a GetDataEvent.
 */
class EnergyHistoryViewImpl : BaseService(), EnergyHistoryView {

    /** Saves the energy unit [cost] of the vehicle [timestamp] names (its VIN). */
    override fun showUnitCost(timestamp: String, cost: EnergyUnitCost) {
        application.appComponent.taskExecutor.execute(0, Runnable {
            handleCall(server().postEnergyUnitCost(timestamp, cost.createRequestBody()),
                getApiKey(timestamp, "post_energy_unit_cost"),
                "post_energy_unit_cost",
                "EVENT_POST_ENERGY_COST_UNIT")
        })
    }

    /** Loads the energy unit cost of the vehicle [message] names (its VIN). */
    override fun showMessage(message: String) {
        application.appComponent.taskExecutor.execute(0, Runnable {
            handleCall(server().getEnergyUnitCost(message),
                getApiKey(message, "get_energy_unit_cost"),
                "get_energy_unit_cost",
                "EVENT_GET_ENERGY_COST_UNIT")
        })
    }

    /**
     * Loads the trip histories of the vehicle [dailyDistance] names (its VIN) for the period type
     * [dailyChargeTime] between [monthlyDistance] and [monthlyChargeTime], posted under the event
     * name [selectedDate].
     */
    override fun showChargeSession(
        dailyDistance: String,
        dailyChargeTime: String,
        monthlyDistance: Int,
        monthlyChargeTime: Int,
        selectedDate: String
    ) {
        application.appComponent.taskExecutor.execute(0, Runnable {
            handleCall(server().getTripHistories(dailyDistance, dailyChargeTime, monthlyDistance, monthlyChargeTime),
                getApiKey(dailyDistance, "get_trip_history"),
                "get_trip_history",
                selectedDate)
        })
    }

    private fun server() = (application.serverManager as ServerProvider).getVehicleHistoryServer(false)
}
