/*
 * Fetches and refreshes a vehicle's location for a VIN. It posts a cached data event when one
 * exists and otherwise calls the default vehicle-location server through handleCall.
 * requestLocation runs the fetch in a GlobalScope coroutine on the IO dispatcher, and
 * queueRefreshLocation hands a RefreshLocationTask to the application's task executor. Both do the
 * work only while isReadyForSync is false. A successful fetch stores the location's lastUpdateTime
 * as the last sync date and passes the location to the bridge.
 */
package app.location4

import app.logging.NciLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager
import org.valmedex.service.nci.vlocation.model.VehicleLocation

class VehicleLocationService : BaseService(), VehicleLocationApi {

    private fun fetchLocation(vin: String, apiKeyType: String, eventType: String) {
        NciLog.warnDefault("Vehicle location get location api type  $apiKeyType")
        val apiKey = getApiKey(vin, apiKeyType)
        // A cached event is posted straight to the event bus and no server call is made, but it
        // still goes through the success check below.
        var responseEvent = getDataEventFromCache(apiKey, eventType)
        if (responseEvent != null) {
            eventBus.post(responseEvent)
        } else {
            val server = (application.serverManager as INCIServerManager)
                .vehicleLocationServerDefault
            // The event returned by handleCall is kept, so the success check covers both the
            // cached and the fresh result.
            responseEvent = handleCall(
                server.location(vin),
                apiKey,
                apiKeyType,
                eventType
            )
        }
        // On success the data is cast to VehicleLocation, so a successful event must carry one.
        if (responseEvent!!.isSuccess) {
            NCIApplication.setVehicleLastSyncDate((responseEvent.data!! as VehicleLocation).lastUpdateTime)
            NCIApplication.getInstance().getBridge().setVehicleLocation(responseEvent.data as VehicleLocation)
        }
    }

    /**
     * Unlike fetchLocation, the result is not inspected here, and the key type and event type are
     * fixed.
     */
    private fun refreshLocation2(vin: String) {
        val apiKey = getApiKey(vin, "post_refresh_location")
        val responseEvent = getDataEventFromCache(apiKey, "REFRESH_LOCATION")
        if (responseEvent != null) {
            eventBus.post(responseEvent)
        } else {
            val server = (application.serverManager as INCIServerManager)
                .vehicleLocationServerDefault
            handleCall(
                server.refreshLocation(vin, VehicleLocation.createRequestBody()),
                apiKey,
                "post_refresh_location",
                "REFRESH_LOCATION"
            )
        }
    }

    override fun requestLocation(vin: String, apiKeyType: String, eventType: String) {
        if (!NCIApplication.getInstance().isReadyForSync) {
            GlobalScope.launch(Dispatchers.IO) { fetchLocation(vin, apiKeyType, eventType) }
        }
    }

    override fun queueRefreshLocation(vin: String) {
        // RefreshLocationTask checks isReadyForSync when the executor runs it, not when it is
        // queued.
        application.appComponent.taskExecutor.execute(0, RefreshLocationTask(vin))
    }

    private inner class RefreshLocationTask(private val vin: String) : Runnable {
        override fun run() {
            if (!NCIApplication.getInstance().isReadyForSync) {
                refreshLocation2(vin)
            }
        }
    }
}
