/*
 * Fetches the restricted configuration for a brand, region and language on the IO dispatcher. It
 * sends the current UTC ISO date as the effective time and passes the raw response through the
 * shared ApiResponseHandler under the "post_restricted_config" key.
 */
package app.restriction

import app.response.NcResponse
import app.util.DateTimeUtils
import app.vehicle2.ApiResponseHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valmedex.service.nci.restrictionconfig.data.RestrictedConfigResponse

class RestrictionRepository(val configDataSource: RestrictionConfigSource) : RestrictionConfigFetcher {

    override suspend fun fetchRestrictedConfigByVin(languageCode: String, brand: String, region: String): NcResponse<RestrictedConfigResponse> {
        return withContext(Dispatchers.IO) {
            val effectiveTimestamp = DateTimeUtils.currentUtcIsoDate()
            // The !! throws NullPointerException if no date is returned.
            val response = configDataSource.fetchRestrictedConfig(brand, region, effectiveTimestamp!!, languageCode)
            // The identity mapper returns the body unchanged. The unchecked cast means a wrong
            // type fails only where the result is used.
            @Suppress("UNCHECKED_CAST")
            ApiResponseHandler.instance.handle(
                "post_restricted_config",
                response
            ) { response: RestrictedConfigResponse -> response } as NcResponse<RestrictedConfigResponse>
        }
    }
}
