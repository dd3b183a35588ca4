/*
 * Car record whose attributes hold a ChargeSummaryList; every field is non-null, so JSON that
 * lacks any of them or sets one to null fails to parse.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CarDataDetails(
    @Json(name = "type") val type: String,
    @Json(name = "id") val id: String,
    @Json(name = "attributes") val attributes: ChargeSummaryList) : Parcelable
