/*
 * Declares two Retrofit calls on a car identified by VIN, each posting a prebuilt RequestBody: one
 * to srp-initiates, parsed into SRPInitiateModel, and one to srp-sets, parsed into
 * SRPValidateModel.
 */
package org.valmedex.service.nci.srp.com

import okhttp3.RequestBody
import org.valmedex.service.nci.srp.model.SRPInitiateModel
import org.valmedex.service.nci.srp.model.SRPValidateModel
import analytics3.AnalyticsEvent
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface ISRPServer {
    /**
     * The body is a raw RequestBody, so the caller builds the JSON:API payload itself.
     */
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "post_srp_initiates")
    @POST("v1/cars/{vin}/actions/srp-initiates")
    fun initiateSRP(@Path("vin") vin: String, @Body srpInitiate:RequestBody): Call<SRPInitiateModel>

    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "post_srp_sets")
    @POST("v1/cars/{vin}/actions/srp-sets")
    fun validateSRP(@Path("vin") vin: String, @Body srpValidate: RequestBody): Call<SRPValidateModel>
}
