/*
 * Retrofit API with one suspending POST to v1/restricted-config that sends the request as the body
 * and returns the whole Response.
 */
package org.valmedex.service.nci.restrictionconfig.data

import analytics3.AnalyticsEvent
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface IRestrictedConfigServer {
    @POST("v1/restricted-config")
    @AnalyticsEvent(name = "post_restricted_config")
    suspend fun getRestrictedConfig(@Body restrictionConfigRequest: RestrictionConfigRequest): Response<RestrictedConfigResponse>
}
