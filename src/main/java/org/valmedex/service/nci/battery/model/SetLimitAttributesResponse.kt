/*
 * Response model whose only field, target, is mapped from the JSON key target.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetLimitAttributesResponse(@Json(name = "target") val target: String)
