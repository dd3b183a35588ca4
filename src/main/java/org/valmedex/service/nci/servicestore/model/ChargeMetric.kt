/*
 * Pairs a nullable charge list with a subscription number; Moshi serializes it through
 * ChargeMetricJsonAdapter.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargeMetric(
    val charges: List<Charge?>?,
    val subscriptionNumber: Any?
)
