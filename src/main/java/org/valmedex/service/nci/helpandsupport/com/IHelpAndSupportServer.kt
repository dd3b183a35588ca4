/*
 * Declares the Retrofit endpoints that fetch help-and-support entries filtered by brand, region
 * and language, and that post user feedback as a raw JSON body. Each call carries an analytics
 * event name, and Retrofit leaves a null query value out of the URL.
 */
package org.valmedex.service.nci.helpandsupport.com

import analytics3.AnalyticsEvent
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.valmedex.service.nci.helpandsupport.model.HelpAndSupport
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface IHelpAndSupportServer {

    @AnalyticsEvent(name = "get_help_and_support")
    @GET("v5/helpandsupport")
    fun helpAndSupport(
        @Query("brand") brand: String?,
        @Query("region") region: String?,
        @Query("language") languageCode: String?
    ): Call<List<HelpAndSupport>>

    @AnalyticsEvent(name = "post_feedback_form")
    @Headers("Content-Type: application/json")
    @POST("v1/user/feedback")
    fun postFeedback(@Body requestBody: RequestBody): Call<ResponseBody>
}
