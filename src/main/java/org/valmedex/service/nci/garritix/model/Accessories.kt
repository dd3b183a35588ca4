/*
 * Holds seven nullable seat strings, mapped to and from JSON by Moshi and passable between Android
 * components as a Parcelable.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Every seat may be null, so JSON missing any seat key still yields an instance.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Accessories(
    @Json(name = "assistantSeat")
    val assistantSeat: String?,
    @Json(name = "driverSeat")
    val driverSeat: String?,
    @Json(name = "secondCentreSeat")
    val secondCentreSeat: String?,
    @Json(name = "secondLeftSeat")
    val secondLeftSeat: String?,
    @Json(name = "secondRightSeat")
    val secondRightSeat: String?,
    @Json(name = "thirdLeftSeat")
    val thirdLeftSeat: String?,
    @Json(name = "thirdRightSeat")
    val thirdRightSeat: String?
) : Parcelable
