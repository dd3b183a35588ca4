/*
 * Holds a place photo's width, height, attribution strings and reference, each nullable and mapped
 * to its snake_case JSON key.
 */
package org.valmedex.service.nci.searchlocation.model.answer

import com.squareup.moshi.Json

data class Photo(
    @Json(name = "height") var height: Int?,
    @Json(name = "html_attributions") var htmlAttributions: List<String?>?,
    @Json(name = "photo_reference") var photoReference: String?,
    @Json(name = "width") var width: Int?
)
