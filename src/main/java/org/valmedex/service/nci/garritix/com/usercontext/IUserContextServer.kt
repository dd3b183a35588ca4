/*
 * Retrofit declarations of the user context calls; each method returns an unexecuted Call that the
 * caller runs and whose response it reads.
 */
package org.valmedex.service.nci.garritix.com.usercontext

import analytics3.AnalyticsEvent
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.valmedex.service.nci.garritix.model.CarsModel
import org.valmedex.service.nci.garritix.model.ServicesTrigger
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The user context endpoints: the user's vehicles, the activation of their services and their
 * nicknames.
 */
interface IUserContextServer {

    /** A null vinCount leaves the count out of the query. */
    @AnalyticsEvent(name = "get_user_vehicles")
    @GET("v5/users/{userId}/cars")
    fun getVehicles(
        @Path("userId") userId: String,
        @Query("vinCount") vinCount: Int?
    ): Call<CarsModel?>

    /**
     * Activate, deactivate and reactivate take the same ServicesTrigger body and hand back the raw
     * response body.
     */
    @POST("v1/cars/services/activate")
    fun activateVehicleServices(@Body trigger: ServicesTrigger): Call<ResponseBody?>

    @POST("v1/cars/services/deactivate")
    fun deactivateVehicleServices(@Body trigger: ServicesTrigger): Call<ResponseBody?>

    @POST("v1/cars/services/reactivate")
    fun reactivateVehicleServices(@Body trigger: ServicesTrigger): Call<ResponseBody?>

    /**
     * The caller builds the request body itself, and the response comes back raw.
     */
    @AnalyticsEvent(name = "post_vehicle_nick_name")
    @POST("v1/cars/nickname")
    fun postAddEditCarNickName(@Body body: RequestBody): Call<ResponseBody?>
}
