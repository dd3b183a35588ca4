/*
 * Wraps a ProgramSchedules under a JSON "data" key, so a parsed payload nests data within data.
 */
package org.valmedex.service.nci.xddschedules.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ProgramSchedulesData (@Json(name = "data") val data: ProgramSchedules) : Parcelable {

}
