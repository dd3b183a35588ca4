/*
 * Response whose required data key holds a single DataItem; it can also be written to an Android
 * Parcel.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LocationByIdResponse(
    @field:Json(name = "data") val data: DataItem
) : Parcelable
