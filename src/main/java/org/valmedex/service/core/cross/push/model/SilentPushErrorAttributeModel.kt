/*
 * Parcelable model of a silent-push error, with a required code and an optional detail mapped to
 * the JSON keys code and detail.
 */
package org.valmedex.service.core.cross.push.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SilentPushErrorAttributeModel(
    @Json(name = "code")
    var code: String,

    @Json(name = "detail")
    var detail: String?
) : Parcelable
