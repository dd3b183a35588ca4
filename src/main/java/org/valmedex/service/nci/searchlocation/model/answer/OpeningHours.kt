package org.valmedex.service.nci.searchlocation.model.answer

import com.squareup.moshi.Json

data class OpeningHours(
    @Json(name = "open_now") var openNow: Boolean?
)
