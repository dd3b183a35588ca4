/*
 * Holds one nullable format string, mapped to JSON by Moshi and passable as a Parcelable.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class BatteryLevel(
    @Json(name = "format")
    val format: String?
) : Parcelable
