/*
 * Declares the Retrofit call that posts a destination to a car.
 */
package org.valmedex.service.nci.senddestination.com

import analytics3.AnalyticsEvent
import okhttp3.ResponseBody
import org.valmedex.service.nci.senddestination.model.SendDestination
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Interface to the send-destination server
 */
interface ISendDestinationServer {

    /**
     * vin fills the {vin} path segment, the SendDestination body goes out under the JSON:API
     * content type, and the reply comes back as a raw ResponseBody.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @POST("v1/cars/{vin}/actions/navigation")
    @AnalyticsEvent(name = "post_send_navigation")
    fun sendDestinationToCar(
        @Path("vin") vin: String,
        @Body sendDestination: SendDestination
    ): Call<ResponseBody>
}
