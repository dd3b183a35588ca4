/*
 * A Moshi-mapped catalog response made of a nullable product list and a nullable response code.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ProductCatalog(
    @Json(name = "products")
    public val products: List<Products>?,
    @Json(name = "responseCode")
    public val responseCode: String?
)
