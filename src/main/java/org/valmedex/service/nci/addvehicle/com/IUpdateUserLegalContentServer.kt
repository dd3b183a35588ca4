/*
 * Declares a single Retrofit PATCH that updates a user's legal content from a raw body. The
 * response body is typed as Void and is not parsed into a model.
 */
package org.valmedex.service.nci.addvehicle.com

import analytics3.AnalyticsEvent
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Path

interface IUpdateUserLegalContentServer {
    @PATCH("v1/users/{userId}/legal-content")
    @Headers("Content-Type: application/vnd.api+json")
    @AnalyticsEvent(name = "patch_legal_contents")
    fun postUpdateUserLegalContent(@Path("userId") userId: String?,
                                   @Body request: RequestBody?): Call<Void>
}
