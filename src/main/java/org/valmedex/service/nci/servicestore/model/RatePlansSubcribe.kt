/*
 * Pairs an optional product rate plan id with optional rate plan charges.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RatePlansSubcribe(
    var productRatePlanId: String?,
    var ratePlanCharges: List<RatePlanCharges>?
)
