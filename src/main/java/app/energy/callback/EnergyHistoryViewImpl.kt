package app.energy.callback

import app.server2.ServerProvider
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.vhistory.model.EnergyUnitCost

/**
 * The energy history requests of a vehicle: its energy unit cost (read and saved) and its trip
 * histories. Each request runs on the task executor and posts its result as a GetDataEvent.
 */
class EnergyHistoryViewImpl : BaseService(), EnergyHistoryView {

    /** Saves the energy unit [cost] of the vehicle [vin] names. */
    override fun postEnergyUnitCost(vin: String, cost: EnergyUnitCost) {
        application.appComponent.taskExecutor.execute(0, Runnable {
            handleCall(server().postEnergyUnitCost(vin, cost.createRequestBody()),
                getApiKey(vin, "post_energy_unit_cost"),
                "post_energy_unit_cost",
                "EVENT_POST_ENERGY_COST_UNIT")
        })
    }

    /** Loads the energy unit cost of the vehicle [vin] names. */
    override fun getEnergyUnitCost(vin: String) {
        application.appComponent.taskExecutor.execute(0, Runnable {
            handleCall(server().getEnergyUnitCost(vin),
                getApiKey(vin, "get_energy_unit_cost"),
                "get_energy_unit_cost",
                "EVENT_GET_ENERGY_COST_UNIT")
        })
    }

    /**
     * Loads the trip histories of the vehicle [vin] names for the period [type] between [start] and
     * [end], posted under the event name [eventName].
     */
    override fun getTripHistories(
        vin: String,
        type: String,
        start: Int,
        end: Int,
        eventName: String
    ) {
        application.appComponent.taskExecutor.execute(0, Runnable {
            handleCall(server().getTripHistories(vin, type, start, end),
                getApiKey(vin, "get_trip_history"),
                "get_trip_history",
                eventName)
        })
    }

    private fun server() = (application.serverManager as ServerProvider).getVehicleHistoryServer(false)
}
