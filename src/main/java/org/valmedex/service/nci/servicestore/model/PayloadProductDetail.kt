/*
 * Immutable set of four required strings: vin, externalId, productId and countryCode.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PayloadProductDetail(
    val vin: String,
    val externalId: String,
    val productId: String,
    val countryCode: String
)
