/*
 * Pairs a nullable subscriptionNumber with an externalId that must never be null.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayloadUnSubscribe(
	val subscriptionNumber: String?,
	val externalId: String
)
