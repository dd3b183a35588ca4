/*
 * Carries the terms and conditions version, action and country subscription values posted by the
 * terms update endpoints; any of them may be null.
 */
package org.valmedex.service.nci.serviceupdate.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceUpdateStatus(
    @Json(name = "termsAndConditionsVersion")
    val termsAndConditionsVersion: String?,
    @Json(name = "action")
    val action: String?,
    @Json(name = "countrySubscription")
    val countrySubscription: String?
)
