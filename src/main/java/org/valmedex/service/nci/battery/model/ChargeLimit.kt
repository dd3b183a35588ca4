/*
 * Wraps a CarData object under the JSON key "data" for Moshi parsing and Android parceling.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ChargeLimit(
    @Json(name = "data") val data: CarData
) : Parcelable
