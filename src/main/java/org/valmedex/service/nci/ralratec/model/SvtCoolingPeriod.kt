/*
 * Top-level response of the cooling-status endpoints, holding the flag inside a required "data"
 * object.
 */
package org.valmedex.service.nci.ralratec.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SvtCoolingPeriod(
    @Json(name = "data")
    val data: Data
) : Parcelable
