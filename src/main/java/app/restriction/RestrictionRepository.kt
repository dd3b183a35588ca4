package app.restriction

import app.util.DateTimeUtils
import app.vehicle2.ApiResponseHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valmedex.service.nci.restrictionconfig.data.RestrictedConfigResponse

class RestrictionRepository(val configDataSource: RestrictionConfigSource) : RestrictionConfigFetcher {

    override suspend fun fetchRestrictedConfigByVin(vin: String, region: String, brand: String): RestrictedConfigResponse? {
        // The network call and response handling run on the IO dispatcher. The result is returned
        // to the caller's context.
        return withContext(Dispatchers.IO) {
            val effectiveTimestamp = DateTimeUtils.currentUtcIsoDate()
            val response = configDataSource.fetchRestrictedConfig(
                vin = vin,
                region = region,
                brand = brand,
                effectiveTimestamp = effectiveTimestamp!!
            )
            // The identity transformer returns the response object unchanged.
            ApiResponseHandler.instance.handle(
                traceId = "post_restricted_config",
                apiResponse = response,
                valueTransformer = { response: RestrictedConfigResponse -> response }
            )
        }
    }
}
