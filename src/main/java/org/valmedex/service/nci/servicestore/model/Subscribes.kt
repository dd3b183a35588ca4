/*
 * Pairs optional subscription data with an optional vehicle for JSON binding.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Subscribes(
  val subscriptionData: SubscriptionData?,
  val vehicle: Vehicle?
)
