/*
 * Holds a required endpoint type and endpoint string, which Moshi maps from JSON keys.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

data class OrangeURLResponse(

    @Json(name = "endPointType")
    val endPointType: String,

    @Json(name = "endPoint")
    val endPoint: String
)
