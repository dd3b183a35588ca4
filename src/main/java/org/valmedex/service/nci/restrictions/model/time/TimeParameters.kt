/*
 * Holds a begin and end time of day as strings, parcelable and read and written by Moshi. Each
 * default is computed when an instance is built: begin from DateTimeUtils.currentDate() and end
 * from the clock plus one hour, both through the same two formatting calls.
 */
package org.valmedex.service.nci.restrictions.model.time

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.util.DateTimeUtils
import java.util.Calendar

@Parcelize
@JsonClass(generateAdapter = true)
data class TimeParameters(
        @Json(name = "beginTime")
        var beginTime: String = DateTimeUtils.formatTimeOfDayUtc(DateTimeUtils.formatDateLocal(DateTimeUtils.currentDate(), DateTimeUtils.dayMonthPattern), "HH:mm'Z'"),
        @Json(name = "endTime")
        var endTime: String = getDefaultEndTime())
    : Parcelable {

    companion object {
        // One hour from now, formatted like the default begin time
        private fun getDefaultEndTime(): String {
            val calendar = Calendar.getInstance().apply {
                // Adding one hour crosses midnight when needed, for example 23:30 becomes 00:30 of
                // the next day.
                add(Calendar.HOUR, 1)
            }
            return DateTimeUtils.formatTimeOfDayUtc(DateTimeUtils.formatDateLocal(calendar.time, DateTimeUtils.dayMonthPattern), "HH:mm'Z'")
        }
    }
}
