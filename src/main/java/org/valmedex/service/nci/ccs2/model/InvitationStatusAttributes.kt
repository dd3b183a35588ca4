/*
 * Holds an invitation's vehicle id, model, status, expiry date and permission settings, all
 * nullable, so an absent or null JSON key gives null; it is Moshi-generated and Parcelable.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class InvitationStatusAttributes(
        @Json(name = "vehicleId")
        val vehicleId: String?,
        @Json(name = "model")
        val model: Model?,
        @Json(name = "invitationStatus")
        val invitationStatus: String?,
        @Json(name = "expiryDate")
        val expiryDate: String?,
        @Json(name = "permissionSetting")
        val permissionSetting: List<AcceptDeclinePermissionSetting>?
) : Parcelable
