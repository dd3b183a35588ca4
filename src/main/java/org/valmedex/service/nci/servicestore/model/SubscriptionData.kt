/*
 * Moshi model pairing a subscription with its rate plans, which are read from the JSON key
 * RatePlans.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionData(
    val subscription: Subscription?,
    @Json(name = "RatePlans") val ratePlans: List<RatePlansSubcribe>?)
