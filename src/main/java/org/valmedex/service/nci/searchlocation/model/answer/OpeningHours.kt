/*
 * Holds a place's open-now flag, which stays null when not given.
 */
package org.valmedex.service.nci.searchlocation.model.answer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpeningHours(
    @Json(name = "open_now") var openNow: Boolean?
)
