/*
 * Wraps one required AuthorityData under the JSON key data. It is readable by Moshi and can be
 * passed as a Parcelable.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PostDelegatedAuthority(
    @Json(name = "data")
    val data: AuthorityData
) : Parcelable
