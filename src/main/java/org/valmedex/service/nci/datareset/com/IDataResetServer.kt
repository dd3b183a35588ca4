/*
 * Declares the Retrofit call that POSTs a request body to the data-reset action of the vehicle
 * named by vin, parsing the reply as DataReset.
 */
package org.valmedex.service.nci.datareset.com

import analytics3.AnalyticsEvent
import okhttp3.RequestBody
import org.valmedex.service.nci.datareset.model.DataReset
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface IDataResetServer {
    @POST("v1/cars/{vin}/actions/data-reset")
    @AnalyticsEvent(name = "post_data_reset")
    fun postDataReset(@Path("vin") vin: String, @Body requestBody: RequestBody?): Call<DataReset?>?
}
