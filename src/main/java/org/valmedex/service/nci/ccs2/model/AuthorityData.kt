package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Provides authority data.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class AuthorityData(
    @Json(name = "type") val type: String,
    @Json(name = "id") val id: String,
    @Json(name = "status") val status: String?,
    @Json(name = "attributes") val attributes: AuthorityAttributes?
) : Parcelable
