/*
 * Carries an invitation id, an optional verification code and an action, readable from JSON by
 * Moshi and passable between Android components as a Parcelable.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AcceptInvitationAttributes(
    @Json(name = "invitationId") val invitationId: String,
    @Json(name = "verificationCode") val verificationCode: String?,
    @Json(name = "action") val action: String
) : Parcelable {
    /**
     * Builds an instance with no verification code.
     */
    constructor(invitationId: String, action: String) :
            this(invitationId = invitationId, verificationCode = null, action = action)
}
