/*
 * Declares the Retrofit call that fetches the app announcement list for one vehicle. All arguments
 * are sent as nullable strings. The Constants companion holds the OS type and both Hebrew language
 * codes that callers can send.
 */
package org.valmedex.service.nci.notification.com

import analytics3.AnalyticsEvent
import org.valmedex.service.nci.notification.model.AppNotifications
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface IAppNotificationServer {

    @GET("/bff-web/v1/announcement/{vin}/list")

    @AnalyticsEvent(name = "get_notifications_app")
    fun getAppNotifications(@Path("vin") vin: String?,
                            @Query("osType") os: String?,
                            @Query("lang") langCode: String?,
                            @Query("page") page: String?,
                            @Query("limit") limit: String?,
                            @Query("region") region: String? ,
                            @Query("brand") brand: String?,
                            @Query("country") country: String?,
                            @Query("appVersion")  appVersion: String?): Call<AppNotifications>?

    companion object Constants {
        val osType: String = "Android"

        val hebrewCode: String = "he"

        // The older ISO code for Hebrew, kept alongside "he" so that both forms are available.
        val legacyHebrewCode: String = "iw"

    }
}
