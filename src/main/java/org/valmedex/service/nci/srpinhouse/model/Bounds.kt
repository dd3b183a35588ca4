package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A rectangular area given by two corner coordinates.
 * @param northeast: The north-east corner.
 * @param southwest: The south-west corner.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Bounds(
    @Json(name = "northeast")
    val northeast: Coordinates,
    @Json(name = "southwest")
    val southwest: Coordinates
) : Parcelable
