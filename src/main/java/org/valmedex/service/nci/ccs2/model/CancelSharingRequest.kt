package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Provides an outgoing request to cancel sharing to an existing invitation.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class CancelSharingRequest(
    @Json(name = "invitationId") val invitationId: String
) : Parcelable
