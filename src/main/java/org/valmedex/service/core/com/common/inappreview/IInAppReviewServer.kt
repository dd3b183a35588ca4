/*
 * Retrofit interface for the app-rating endpoints: a GET reads rating settings for a platform and
 * type, and a POST sends a review with an empty response body; each method is tagged with an
 * analytics event name.
 */
package org.valmedex.service.core.com.common.inappreview

import org.valmedex.service.core.cross.model.inappreview.InAppRating
import org.valmedex.service.core.cross.model.inappreview.InAppReview

import analytics3.AnalyticsEvent

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IInAppReviewServer {

    @AnalyticsEvent(name = "get_in_app_review")
    @GET("v2/app-rating/{Platform}")
    fun getInAppReview(@Path("Platform") platform: String?, @Query("type") type: String?): Call<InAppRating>

    @AnalyticsEvent(name = "post_in_app_review")
    @POST("v2/app-rating")
    fun postInAppReview(@Body requestBody: InAppReview?): Call<Void>

}
