package app.restriction

import app.response.NcResponse
import org.valmedex.service.nci.restrictionconfig.data.RestrictedConfigResponse

interface RestrictionConfigFetcher {
    /**
     * Fetches restriction config for the current vehicle's brand and region in one language.
     */
    suspend fun fetchRestrictedConfigByVin(languageCode: String, brand: String, region: String): NcResponse<RestrictedConfigResponse>
}
