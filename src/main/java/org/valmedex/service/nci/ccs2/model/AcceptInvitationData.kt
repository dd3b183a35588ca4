package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Both type and attributes are required; the adapter rejects a missing or null value for either.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class AcceptInvitationData(
    @Json(name = "type") val type: String,
    @Json(name = "attributes") val attributes: AcceptInvitationAttributes
) : Parcelable
