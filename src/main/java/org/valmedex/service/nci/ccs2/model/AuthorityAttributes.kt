package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Provides attributes for the connected car service authority, see: [AuthorityData]
 *
 * @property displayName contains a textual description
 * @property permissionSetting see: [Role]
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class AuthorityAttributes(
    @Json(name = "displayName") val displayName: String?,
    @Json(name = "expiryDate") val expiryDate: String?,
    @Json(name = "permissionSetting") val permissionSetting: List<Role>
) : Parcelable
