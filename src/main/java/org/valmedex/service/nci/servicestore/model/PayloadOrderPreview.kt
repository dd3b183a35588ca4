/*
 * Carries an optional external id, country code and product list, plus a required vin; the JSON
 * key "products" maps to productOrderPreview.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayloadOrderPreview(val externalId: String?,
                               val countryCode: String?,
                               @Json(name = "products")
                               val productOrderPreview: List<ProductOrderPreview>?,
                               val vin: String)
