/*
 * Declares the Retrofit endpoints for the user's unit preferences at one path: GET returns the
 * stored UnitSettings and POST sends one, each tagged with its own analytics event name.
 */
package org.valmedex.service.nci.unitsettings.com

import analytics3.AnalyticsEvent
import org.valmedex.service.nci.unitsettings.model.UnitSettings
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface IUnitSettingsServer {

    @GET("v1/user/unit/preference")
    @AnalyticsEvent(name="get_unit_settings")
    fun getUnitSettings():Call<UnitSettings?>

    @POST("v1/user/unit/preference")
    @AnalyticsEvent(name="post_unit_settings")
    fun updateUnitSettings(@Body requestBody: UnitSettings?): Call<UnitSettings?>
}
