/*
 * Holds one device identifier string, serialized under the JSON key "deviceId" and Parcelable.
 */
package org.valmedex.service.nci.srp.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GenerateOtpAttributes(
        @Json(name = "deviceId")
        val deviceId: String
) : Parcelable
