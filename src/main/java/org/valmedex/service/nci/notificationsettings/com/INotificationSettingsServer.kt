/*
 * Declares the Retrofit HTTP calls for per-vehicle notification settings. Category settings are
 * keyed by user ID and VIN, and reminder settings by VIN alone. Each method only builds a Call,
 * and nothing is sent until the caller executes or enqueues it. The model classes supply the
 * request and response bodies, and each method also carries an @AnalyticsEvent name.
 */
package org.valmedex.service.nci.notificationsettings.com

import analytics3.AnalyticsEvent
import org.valmedex.service.nci.notificationsettings.model.NotificationCategories
import org.valmedex.service.nci.notificationsettings.model.NotificationSettings
import org.valmedex.service.nci.notificationsettings.model.PostVehicleRemainderRequest
import org.valmedex.service.nci.notificationsettings.model.VehicleReminderSettings
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface INotificationSettingsServer {

    @GET("v1/categories/settings/users/{userId}/vehicles/{vin}")
    @AnalyticsEvent(name = "get_notification_settings")
    fun getNotificationSettings(@Path("userId") userId: String,
                        @Path("vin") vin: String,
                        @Query("langCode") langCode: String): Call<NotificationSettings>

    /**
     * Uses the same path as the GET above, but the reply is decoded as NotificationCategories, not
     * NotificationSettings.
     */
    @POST("v1/categories/settings/users/{userId}/vehicles/{vin}")
    @AnalyticsEvent(name = "post_notification_settings")
    fun updateNotificationSettings(@Path("userId") userId: String,
                                   @Path("vin") vin: String,
                                   @Body rules: NotificationCategories): Call<NotificationCategories>

    @GET("v1/cars/{vin}/vehicle-reminder-settings")
    @AnalyticsEvent(name = "get_vehicle_status_reminder_settings")
    fun getVehicleRemainderSettings(@Path("vin") vin: String): Call<VehicleReminderSettings>

    /**
     * The reply body is decoded into the same PostVehicleRemainderRequest type that is sent.
     */
    @POST("v1/cars/{vin}/update-reminder-settings")
    @AnalyticsEvent(name = "post_update_vehicle_status_reminder_settings")
    fun updateVehicleRemainderSettings(@Path("vin") vin: String, @Body rules: PostVehicleRemainderRequest): Call<PostVehicleRemainderRequest>
}
