/*
 * Holds one AuthorityData under the JSON key data, where DelegatedAuthority holds a list under the
 * same key.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
public data class DelegatedAuthorityForSecondaryUser(
    @Json(name = "data")
    public val `data`: AuthorityData,
) : Parcelable
