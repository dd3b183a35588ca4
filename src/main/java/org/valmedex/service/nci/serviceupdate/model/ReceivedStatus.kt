/*
 * Holds the accepted app version and accepted terms and conditions text returned by the terms
 * update endpoints; either value may be null.
 */
package org.valmedex.service.nci.serviceupdate.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReceivedStatus(

    @Json(name = "acceptedAppVersion")
    val acceptedAppVersion: String?,
    @Json(name = "acceptedTermsAndConditions")
    val acceptedTermsAndConditions: String?
)
