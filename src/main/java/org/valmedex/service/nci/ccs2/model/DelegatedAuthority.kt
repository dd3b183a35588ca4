/*
 * Holds a list of AuthorityData under the JSON key data, parceled as a whole when passed between
 * Android components.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
public data class DelegatedAuthority(
    @Json(name = "data")
    public val `data`: List<AuthorityData>,
) : Parcelable
