/*
 * Retrofit interface that reads the status of a remote action for the vehicle with the given vin;
 * a null actionId leaves out the query parameter.
 */
package org.valmedex.service.core.com.common.polling

import org.valmedex.service.nci.remote.model.ActionStatus

import analytics3.AnalyticsEvent

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface IPollingServer {
    @AnalyticsEvent(name = "get_action_status")
    @GET("v1/cars/{vin}/actions/status")
    fun getActionStatus(
            @Path("vin") vin: String, @Query("actionId") actionId: String?): Call<ActionStatus>

}
