/*
 * Wraps a single readyAtTime string that Moshi maps to JSON under the same key and Android can
 * parcel.
 */
package org.valmedex.service.nci.climate.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HvacScheduleRepeatDay(
		@Json(name = "readyAtTime") var readyAtTime: String
) : Parcelable
