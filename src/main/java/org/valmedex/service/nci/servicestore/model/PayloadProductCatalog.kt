/*
 * Immutable holder of userId, vin and countryCode, with serviceType defaulting to "full".
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PayloadProductCatalog(
  val userId: String,
  val vin: String,
  val countryCode: String,
  val serviceType: String = "full"
)
