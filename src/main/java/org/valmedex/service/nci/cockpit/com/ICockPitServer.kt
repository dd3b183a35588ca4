package org.valmedex.service.nci.cockpit.com

import analytics3.AnalyticsEvent
import org.valmedex.service.nci.cockpit.model.CockPit
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Defines the communication between the application and the cockpit web server.
 */
interface ICockPitServer {

    /**
     * Get the last know cockpit parameters of the car.
     *
     * @param vin the vehicle ID the data are required for
     * @return the lastly received cockpit data
     */
    @GET("v2/cars/{vin}/cockpit")
    @AnalyticsEvent(name = "get_cockpit")
    fun getCockPit(@Path("vin") vin: String): Call<CockPit>
}
