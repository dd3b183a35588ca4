/*
 * Wraps a response body whose data key holds one required SearchDestinationData; it is
 * Moshi-decoded and Parcelable.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SearchDestinationResponse(
    @Json(name = "data") val data: SearchDestinationData
) : Parcelable
