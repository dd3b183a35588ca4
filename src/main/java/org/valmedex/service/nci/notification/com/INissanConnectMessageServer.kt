/*
 * Declares the Retrofit call that fetches system notifications for one vehicle in a given
 * language. The leading slash resolves the path from the host root, and a null lang query is
 * omitted.
 */
package org.valmedex.service.nci.notification.com

import analytics3.AnalyticsEvent
import org.valmedex.service.nci.notification.model.NissanConnectMessageResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface INissanConnectMessageServer {

    @GET("/bff-web/v1/notifications/system/{vin}")

    @AnalyticsEvent(name = "get_nyuko_vehicle_notification")
    fun getNissanConnectNotifications(@Path("vin") vin: String?, @Query("lang") lang: String?): Call<NissanConnectMessageResponse>?

}
