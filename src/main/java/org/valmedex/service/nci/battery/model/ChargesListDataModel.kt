/*
 * Holds one required ChargeType under the JSON key data and, through Parcelize, can be written
 * into an Android Parcel.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
@Suppress("unused")
data class ChargesListDataModel(
    @field:Json(name = "data") val data: ChargeType
) : Parcelable
