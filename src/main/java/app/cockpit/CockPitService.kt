package app.cockpit

import app.server2.ServerProvider
import org.valmedex.service.core.service.common.BaseService

/**
 * Loads the last known cockpit data of a vehicle on the task executor and posts it as an
 * EVENT_GET_COCKPIT GetDataEvent.
 */
class CockPitService : BaseService() {

    fun fetchCockPit(vin: String) {
        application.appComponent.taskExecutor.execute(0, Runnable {
            val server = (application.serverManager as ServerProvider).cockPitServer
            handleCall(server.getCockPit(vin), getApiKey(vin, "get_cockpit"), "get_cockpit", "EVENT_GET_COCKPIT")
        })
    }
}
