package org.valmedex.service.nci.login.com

import org.valmedex.service.nci.login.model.AppVersion

import analytics3.AnalyticsEvent

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 *  NCI Login Communication Harness
 */
interface ILoginServer {

    /***
     * Requests the compatible app version information from the server.
     * @param brand String - the brand of the application.
     */
    @GET("v2/app-version/Android")
    @AnalyticsEvent(name = "get_app_version_android")
    fun getCompatibleAppVersion(@Query("brand") brand: String): Call<AppVersion>
}
