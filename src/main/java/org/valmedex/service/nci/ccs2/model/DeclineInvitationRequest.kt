/*
 * Wraps DeclineInvitationData under a single data key, forming the outermost JSON object of this
 * request.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
public data class DeclineInvitationRequest(
    @Json(name = "data")
    public val `data`: DeclineInvitationData,
) : Parcelable
