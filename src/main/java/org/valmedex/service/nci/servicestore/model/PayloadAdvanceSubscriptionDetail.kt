/*
 * Holds a subscription's three required string identifiers, serialized through a generated Moshi
 * adapter.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayloadAdvanceSubscriptionDetail(
    val subscriptionId : String,
    val externalId : String,
    val productRatePlanId : String
)
