/*
 * Parcelable data class holding one user identifier string, read from and written to JSON under
 * the key userId.
 */
package org.valmedex.service.core.cross.model.oauth

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UserId(
    @field:Json(name = "userId")
    val userId: String
) : Parcelable
