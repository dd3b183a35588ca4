/*
 * Wraps one GenerateOtpData under the JSON key "data", and is Parcelable for passing between
 * Android components.
 */
package org.valmedex.service.nci.srp.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GenerateOtpRequest(
        @Json(name = "data")
        val data: GenerateOtpData
) : Parcelable
