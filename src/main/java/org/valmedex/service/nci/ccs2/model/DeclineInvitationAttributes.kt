/*
 * Carries an invitation id and an action string, each written under a JSON key of the same name
 * and parcelable on Android.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
public data class DeclineInvitationAttributes(
    @Json(name = "invitationId")
    public val invitationId: String,
    @Json(name = "action")
    public val action: String,
) : Parcelable
