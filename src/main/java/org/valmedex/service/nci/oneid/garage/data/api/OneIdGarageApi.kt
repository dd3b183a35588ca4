/*
 * Declares one Retrofit suspend GET to v1/users/garage that sends token, language, country and
 * brand headers with a JSON:API content type, and returns the full Response, whose status and
 * UserGarageDto body the caller reads.
 */
package org.valmedex.service.nci.oneid.garage.data.api

import analytics3.AnalyticsEvent
import org.valmedex.service.nci.oneid.garage.data.model.UserGarageDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

interface OneIdGarageApi {
    @AnalyticsEvent(name = "get_user_garage")
    @Headers("Content-Type: application/vnd.api+json")
    @GET("v1/users/garage")
    suspend fun getUserGarage(
        @Header("Authorization") kMRToken: String,
        @Header("Client-Token") wso2Token: String?,
        @Header("language") language: String,
        @Header("countryCode") countryCode: String?,
        @Header("brand") brand: String,
    ): Response<UserGarageDto>
}
