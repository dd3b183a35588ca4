package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The bill-to contact of a subscription order, taken from the user's profile and billing address.
 */
@JsonClass(generateAdapter = true)
data class BillTo(
    @Json(name = "countryCode")
    val countryCode: String?,
    @Json(name = "firstName")
    val firstName: String?,
    @Json(name = "lastName")
    val lastName: String?,
    @Json(name = "workEmail")
    val workEmail: String?,
    @Json(name = "city")
    val city: String?,
    @Json(name = "postalCode")
    val postalCode: String?,
    @Json(name = "address1")
    val address1: String?,
    @Json(name = "address2")
    val address2: String?,
    @Json(name = "country")
    val country: String
)
