/*
 * Pairs a type string with a GenerateOtpAttributes object, serialized under the JSON keys "type"
 * and "attributes", and is Parcelable.
 */
package org.valmedex.service.nci.srp.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GenerateOtpData(
        @Json(name = "type")
        val type: String,
        @Json(name = "attributes")
        val attributes: GenerateOtpAttributes
) : Parcelable
