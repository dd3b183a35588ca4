/*
 * Pairs a type string with nested DeclineInvitationAttributes, which is serialized through its own
 * adapter and is itself Parcelable.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
public data class DeclineInvitationData(
    @Json(name = "type")
    public val type: String,
    @Json(name = "attributes")
    public val attributes: DeclineInvitationAttributes,
) : Parcelable
