/*
 * Wraps one Coordinates value under the JSON key location, and can be written to an Android
 * Parcel.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Location(
    @Json(name = "location") val location: Coordinates
) : Parcelable
