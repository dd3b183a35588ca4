/*
 * Parcelable model with three required values, type, id and attributes, each bound to the JSON key
 * of the same name.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ChargeType(
    @field:Json(name = "type")
    val type: String,
    @field:Json(name = "id")
    val id: String,
    @field:Json(name = "attributes")
    val attributes: CarAttributesChargeList
) : Parcelable
