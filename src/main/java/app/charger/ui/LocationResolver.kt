/*
 * Turns a LocationItem into a GeoCodingResult, using text already on the item when it can and
 * falling back to a reverse-geocoding request by coordinates only when it has none. resolve makes
 * that choice. fetchFromGeoCoding wraps the callback-based Retrofit call in
 * suspendCancellableCoroutine so that resolve can await it. Every failure path, whether a thrown
 * exception, an HTTP error or an empty result list, ends in null rather than an exception.
 */
package app.charger.ui

import app.logging.NciLog
import org.valmedex.service.nci.garritix.com.manager.INCIServerManager
import kotlinx.coroutines.suspendCancellableCoroutine
import org.valmedex.service.core.cross.model.country.CountriesFactory
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.searchlocation.model.placeAddress.PlaceAddressModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale
import kotlin.coroutines.resume

object LocationResolver {

    /**
     * The name wins over the address. A blank name with address "A" gives GeoCodingResult("A",
     * "A"). Only when both are null or blank does a network request happen.
     */
    suspend fun resolve(locationItem: LocationItem): GeoCodingResult? {
        val name = locationItem.name?.takeIf { it.isNotBlank() }
        if (name != null) {
            return GeoCodingResult(name, locationItem.address)
        }

        val address = locationItem.address?.takeIf { it.isNotBlank() }
        if (address != null) {
            return GeoCodingResult(address, address)
        }

        return fetchFromGeoCoding(locationItem)
    }

    private suspend fun fetchFromGeoCoding(locationItem: LocationItem): GeoCodingResult? =
        suspendCancellableCoroutine { continuation ->
            NciLog.warn(TAG, "fetchFromGeoCoding is called")
            // Missing coordinates become 0.0, so an item without latitude and longitude still
            // sends the query "0.0,0.0".
            val latitude = locationItem.latitude ?: 0.0
            val longitude = locationItem.longitude ?: 0.0
            try {
                val countriesFactory = CountriesFactory.getInstance()
                val languageCode: String = countriesFactory.getValmedexSupportedLanguage(Locale.getDefault().language)
                // A server manager that is not an INCIServerManager throws here, and the catch
                // below turns that into null.
                val call = (NCIApplication.getInstance2().serverManager as INCIServerManager)
                    .getVehicleLocationServer()
                    .getAddress(
                        "$latitude,$longitude",
                        languageCode
                    )
                // enqueue returns at once. Each callback branch resumes the continuation once, so
                // the suspended caller continues on every outcome.
                call.enqueue(object : Callback<PlaceAddressModel?> {
                    override fun onFailure(call: Call<PlaceAddressModel?>, t: Throwable) {
                        NciLog.warn(TAG, "fetchFromGeoCoding failed " + t)
                        continuation.resume(null)
                    }

                    override fun onResponse(
                        call: Call<PlaceAddressModel?>,
                        response: Response<PlaceAddressModel?>
                    ) {
                        if (response.isSuccessful) {
                            val results = response.body()?.results
                            // A successful response whose body or results list is null or empty
                            // yields null, not an empty result.
                            if (!results.isNullOrEmpty()) {
                                val stAddress = ChargingUtils.buildStreetAddress(results)
                                val formattedAddress = ChargingUtils.getFormattedAddress(results)
                                val geocoding = GeoCodingResult(stAddress, formattedAddress)
                                NciLog.warn(TAG, "geocodingResult = $geocoding")
                                continuation.resume(geocoding)
                            } else {
                                continuation.resume(null)
                            }
                        } else {
                            continuation.resume(null)
                        }
                    }
                })
                // Cancelling the awaiting coroutine also cancels the in-flight HTTP call.
                continuation.invokeOnCancellation { call.cancel() }
            } catch (exception: Exception) {
                NciLog.warn(TAG, "fetchFromGeoCoding throws exception = $exception")
                continuation.resume(null)
            }
        }

    private const val TAG = "LocationResolver"
}
