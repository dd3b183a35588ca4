/*
 * Suspending fetch of restriction config by brand, region, current time and language, returned as
 * a raw Retrofit Response.
 */
package app.restriction

import org.valmedex.service.nci.restrictionconfig.data.RestrictedConfigResponse
import retrofit2.Response

interface RestrictionConfigSource {

    suspend fun fetchRestrictedConfig(brand: String, region: String, currentTime: String, languageCode: String): Response<RestrictedConfigResponse>
}
