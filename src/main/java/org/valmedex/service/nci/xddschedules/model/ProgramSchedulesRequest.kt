/*
 * Request envelope that puts ScheduleRequestData under a single JSON "data" key for sending.
 */
package org.valmedex.service.nci.xddschedules.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ProgramSchedulesRequest(@Json(name = "data") val data: ScheduleRequestData) : Parcelable {

}
