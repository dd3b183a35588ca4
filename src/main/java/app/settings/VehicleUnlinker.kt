/*
 * Unlinks a vehicle from a user off the calling thread: saveSetting hands an UnlinkTask to the
 * app's task executor, and the task's run calls lannoRo. lannoRo first looks for a cached unlink
 * event and reposts it on the event bus. Otherwise it builds a delete call with createDeleteCall
 * and passes it to handleCall with the cache key, request type and event name.
 */
package app.settings

import app.addvehicle.FeatureFlags
import app.bottomsheet.GetDataEvent
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager
import org.valmedex.service.nci.lannoro.model.DeleteVehicleResponse
import retrofit2.Call
import java.util.Locale

class VehicleUnlinker : BaseService(), SettingsView {
    override fun saveSetting(userId: String, vin: String) {
        application.getAppComponent().getTaskExecutor().execute(0, UnlinkTask(userId, vin))
    }

    private fun lannoRo(userId: String, vin: String) {
        var requestType: String = "delete_vehicle_details"
        // The key comes from the initial request type, so it stays the same even when the OneID
        // flag later changes requestType.
        val apiKey = getApiKey(vin, requestType)
        val cachedEvent: GetDataEvent? = getDataEventFromCache(apiKey, "EVENT_POST_UNLINK_VEHICLE")
        // A cache hit skips the network request entirely.
        if (cachedEvent != null) {
            eventBus.post(cachedEvent)
            return
        } else {
            if (FeatureFlags.isOneIdEnabled()) {
                requestType = "post_delete_vehicle"
            }
        }

        val call: Call<DeleteVehicleResponse>? = createDeleteCall(userId, vin)
        // A null call means nothing is sent from here.
        if (call != null) {
            handleCall(call, apiKey, requestType, "EVENT_POST_UNLINK_VEHICLE")
        }
    }

    fun createDeleteCall(userId: String, vin: String): Call<DeleteVehicleResponse>? {
        var deleteCall: Call<DeleteVehicleResponse>? = null
        val service =
            (application.appSettings as INCIServerManager).lannoRoServer
        // OneID uses the session token, or an empty string when it is null, plus the lowercased
        // brand instead of userId. Otherwise the build type picks the endpoint.
        try {
            if (FeatureFlags.isOneIdEnabled()) {
                deleteCall = service.deleteVehicleOneID(
                    NCIApplication.getInstance().sessionCache.wso2Token.orEmpty(),
                    NCIApplication.getBrand2().lowercase(Locale.ENGLISH),
                    vin
                )
            } else {
                if (NCIApplication.isRCIBuild()) {
                    deleteCall = service.deleteVehicle(userId, vin)
                } else {
                    deleteCall = service.deleteVehicleNonRci(userId, vin)
                }
            }
        } catch (ignored: Exception) {
        }
        return deleteCall
    }

    private inner class UnlinkTask(
            private val userId: String, private val vin: String
    ) : Runnable {
        override fun run() {
            lannoRo(userId, vin)
        }
    }
}
