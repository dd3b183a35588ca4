/*
 * Carries one invitation's details: the linked model, owner name, brand, creation and due dates as
 * text, status, optional expiry date and permission settings. Every property except expiryDate is
 * non-null, so JSON missing or nulling any other field fails to decode.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class InvitationAttributes(
    @Json(name = "model")
    val model: Model,

    @Json(name = "ownerUserName")
    val ownerUserName: String,

    @Json(name = "brand")
    val brand: String,

    @Json(name = "invitationCreationDate")
    val invitationCreationDate: String,

    @Json(name = "invitationDueDate")
    val invitationDueDate: String,

    @Json(name = "invitationStatus")
    val invitationStatus: String,

    @Json(name = "expiryDate")
    val expiryDate: String?,

    @Json(name = "permissionSetting")
    val permissionSetting: List<PermissionSetting>

) : Parcelable
