package org.valmedex.service.nci.xddschedules.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * ProgramSchedules model object for server response
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ProgramSchedules(@Json(name = "data") val data: ScheduleData) : Parcelable
