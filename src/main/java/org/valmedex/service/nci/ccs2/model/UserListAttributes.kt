/*
 * Immutable user attributes that Moshi maps under the same JSON key names and that Android can
 * pass between components as a Parcelable.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UserListAttributes(
    @Json(name= "displayName")
    val displayName: String,
    @Json(name= "expiryDate")
    val expiryDate: String,
    @Json(name= "permissionSetting")
    val permissionSetting: List<PermissionSetting>
) : Parcelable
