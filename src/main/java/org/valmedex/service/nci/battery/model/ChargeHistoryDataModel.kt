/*
 * Wraps a single CarDataDetails under the JSON key "data", parsed by Moshi and parcelable between
 * Android components.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ChargeHistoryDataModel(
    @Json(name = "data") val data: CarDataDetails
) : Parcelable
