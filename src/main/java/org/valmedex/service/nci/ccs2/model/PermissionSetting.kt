/*
 * Holds one role's id, name and description as required strings. Moshi can read it from JSON, and
 * Android components can pass it as a Parcelable.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PermissionSetting(
    @Json(name = "roleId")
    val roleId: String,
    @Json(name = "roleName")
    val roleName: String,
    @Json(name = "roleDescription")
    val roleDescription: String
) : Parcelable
