/*
 * Wraps a required, reassignable generic Attributes payload under the JSON key "data".
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataRequest<T>(
    @Json(name = "data")
    var data: Attributes<T>
)
