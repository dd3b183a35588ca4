/*
 * Runs reverse-geocoding and distance lookups on the application's task executor and reports their
 * outcomes as GetDataEvent objects on the event bus. The two public methods wrap their arguments
 * in inner Runnable tasks and submit them with different first arguments, 3 and 0. Each task calls
 * a private request method. Geocoding posts a cached event when one exists and otherwise hands the
 * server call to handleCall. The distance lookup runs its call synchronously and posts exactly one
 * event from its finally block.
 */
package vehicle.location

import app.bottomsheet.GetDataEvent
import app.server2.ServerProvider
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.vlocation.model.Distance

class LocationRequestHandler : BaseService(), LocationRequests {

    override fun fetchGeocode(latitude: Double, longitude:Double, eventType : String){
        application.appComponent.taskExecutor.execute(3, GeocodeTask(latitude, longitude, eventType))
    }

    override fun fetchDistance(source: LatLng,destination: LatLng, mode : String){
        application.appComponent.taskExecutor.execute(0, DistanceTask(source, destination, mode))
    }


    private inner class GeocodeTask(private val latitude: Double,private val longitude: Double, private val eventType: String) : Runnable {
        override fun run() {
            requestGeocode(latitude,longitude, eventType)
        }
    }

    private inner class DistanceTask(private val source: LatLng, private val destination: LatLng, private val mode: String) : Runnable {
        override fun run() {
            requestDistanceMatrix(source,destination, mode)
        }
    }

    private fun requestGeocode(latitude: Double, longitude: Double,eventType : String){
        val cacheKey = getApiKey(null, "get_geocode")
        // A cached event is posted directly, so no server call is made and handleCall is skipped.
        val cachedResult = getDataEventFromCache(cacheKey,eventType )
        if (cachedResult != null) {
            eventBus.post(cachedResult)
        } else {
            val googleSupportedLanguage = CountriesFactory.getInstance()
                    .getValmedexSupportedLanguage(Locale.getDefault().getLanguage())
            val call = (application.serverManager as ServerProvider).vehicleLocationServer
                    .getAddress(latitude.toString()+","+longitude.toString(), googleSupportedLanguage)
            handleCall(call, cacheKey, "get_geocode",eventType)
        }
    }

    private fun requestDistanceMatrix(source: LatLng, destination: LatLng,distanceType : String){
        // Stays null until a branch assigns it; the finally block posts whatever value it holds.
        var event: GetDataEvent? = null
        try {
            val call = (application.serverManager as ServerProvider).vehicleLocationServer
                    .getDistance(source.latitude.toString()+","+source.longitude.toString(),
                            destination.latitude.toString()+","+destination.longitude.toString(),distanceType,
                            CountriesFactory.getInstance()
                                    .getValmedexSupportedLanguage(Locale.getDefault().getLanguage()))
            // execute() blocks, which is acceptable here because DistanceTask runs this on the
            // executor.
            val response = call!!.execute()
            // Success needs both an HTTP success and a body status of "OK" in any case, such as
            // "ok". Only the first element of the first row is read, and the event carries null
            // when that element has no distance.
            if (response.isSuccessful && response.body()?.status.equals("OK", ignoreCase = true)) {
                event = GetDataEvent("SUCCESS", null,
                        if (response.body()?.rows!![0].elements!![0].distance != null) Distance(
                                response.body()?.rows!![0].elements!![0].distance!!.text!!,
                                response.body()?.rows!![0].elements!![0].distance!!.value!!
                        ) else null,
                        "LOCATION_DISTANCE")
            } else if (response.code() == AppError.CODE_INTERNET_ERROR) {
                // The internet-error code gets an AppError built from "0" and the response
                // message, while other failures parse the error body. Each branch passes its own
                // number, 1 or 2, to handleErrorEvents.
                val appError = AppError("0", response.message())
                appError.httpStatusCode = AppError.CODE_INTERNET_ERROR
                event = GetDataEvent("ERROR", appError, null,
                "LOCATION_DISTANCE")
                handleErrorEvents(1, event, "get_distancematrix")
            } else {
                event = GetDataEvent("ERROR", AppError.fromJson(response.errorBody(), response.code()), null,
                "LOCATION_DISTANCE")
                handleErrorEvents(2, event, "get_distancematrix")
            }
        } catch (e: Exception) {

            // Any exception lands here, including one thrown by the !! accesses when rows,
            // elements or distance fields are null, so it becomes an ERROR event.
            event = GetDataEvent("ERROR", AppError.fromException(e), null,
                   "LOCATION_DISTANCE")
            handleExceptionEvents(e, event, "get_distancematrix")
        } finally {
            eventBus?.post(event)
        }

    }
}
