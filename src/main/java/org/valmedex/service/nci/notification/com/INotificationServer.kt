/*
 * Declares the Retrofit calls for a user's notifications and FCM token. A token can be put or
 * deleted per user and device, a vehicle's notifications can be fetched with filters, and their
 * status can be updated. Paths starting with "/" resolve from the host root, while the "v1/" paths
 * resolve relative to the base URL path.
 */
package org.valmedex.service.nci.notification.com

import analytics3.AnalyticsEvent
import okhttp3.ResponseBody
import org.valmedex.service.nci.fcmpoc.models.TokenRequest
import org.valmedex.service.nci.notification.model.Notifications
import org.valmedex.service.nci.notification.model.UpdateNotification
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface INotificationServer {

    companion object Holder {
        val value: String? = null
    }

    /**
     * The JSON content type is declared explicitly for the TokenRequest body.
     */
    @Headers("Content-Type: application/json")

    @AnalyticsEvent(name = "put_user_fcm_token")
    @PUT("v1/fcm-token/users/{userId}")
    fun postFcmTokenToServer(@Path("userId") userId: String?, @Body userRequest: TokenRequest?) : Call<Any>


    /**
     * GET USER NOTIFICATIONS
     */

    @GET("/bff-web/v1/notifications/users/{userId}/vehicles/{vin}")

    @AnalyticsEvent(name = "get_notifications_vehicle")
    fun getNotifications(@Path("userId") userId: String?,
                         @Path("vin") vin: String?,
                         @Query("realm") realm: String?,
                         @Query("langCode") langCode: String?,
                         @Query("categoryKey") categoryKey: String?,
                         @Query("status") status: String?,
                         @Query("start") startDate: String?,
                         @Query("end") endDate: String?,
                         @Query("from") from: String?,
                         @Query("to") to: String?,
                         @Query("order") order: String?): Call<Notifications>

    /*----------------------------------------------------------------------------------------------------------------------
     * Update User Notifications
     *----------------------------------------------------------------------------------------------------------------------*/

    @POST("v1/notifications/users/{userId}/vehicles/{vin}")

    @AnalyticsEvent(name = "post_notifications_vehicle")
    fun updateNotifications(@Path("userId") userId: String?,
                            @Path("vin") vin: String?,
                            @Body updateNotification: List<UpdateNotification>?): Call<ResponseBody>

    /**
     * Posts to the same endpoint as updateNotifications but sends no body, so the server gets only
     * the user and vehicle from the path.
     */
    @POST("v1/notifications/users/{userId}/vehicles/{vin}")

    @AnalyticsEvent(name = "post_notifications_vehicle")
    fun updateKNHNotifications(@Path("userId") userId: String?,
                               @Path("vin") vin: String?): Call<ResponseBody>

    /**
     * DELETE USER FCM TOKEN
     */

    @Headers("Content-Type: application/json")
    @DELETE("v1/fcm-token/users/{userId}/device/{deviceId}")

    @AnalyticsEvent(name = "delete_user_fcm_token")
    fun deleteFcmToken(@Path("userId") userId: String?, @Path("deviceId") deviceId: String?) : Call<Any>

}
