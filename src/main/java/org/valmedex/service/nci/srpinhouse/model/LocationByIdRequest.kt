/*
 * Request body that carries one required locationId string, mapped to JSON and usable in a Parcel.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LocationByIdRequest(
    @field:Json(name = "locationId") val locationId: String
) : Parcelable
