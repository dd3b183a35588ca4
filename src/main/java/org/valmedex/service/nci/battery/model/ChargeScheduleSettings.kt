/*
 * Holds charge schedule state, an optional dateTime and mode plus the list of schedules, as
 * response data tagged with ACTION_TYPE, and turns it into an outgoing JSON request body.
 * createRequestBody nests the schedules as a DataRequest of Attributes that carries ACTION_TYPE
 * and a ChargeSchedulePost. The Parcelable methods write and read dateTime, mode, the schedule
 * count and then each schedule, in that order.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcel
import android.os.Parcelable
import app.logging.NciLog
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import network.JsonMediaTypes
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.valmedex.service.core.service.model.BaseResponseData
import org.valmedex.service.nci.garritix.model.Attributes
import org.valmedex.service.nci.garritix.model.DataRequest

@JsonClass(generateAdapter = true)
data class ChargeScheduleSettings @JvmOverloads constructor(@Json(name = "dateTime") var dateTime: String? = null,
                                  @Json(name = "mode") var mode: String? = null,
                                  @Json(name = "schedules")
                                  var schedules: List<ChargeSchedules>
) : BaseResponseData(ACTION_TYPE, null), Parcelable {

    fun createRequestBody(): RequestBody {
        val moshi = Moshi.Builder()
            .build()
        val type = Types.newParameterizedType(
            DataRequest::class.java,
            ChargeSchedulePost::class.java
        )
        val jsonAdapter = moshi.adapter<DataRequest<ChargeSchedulePost>>(type)
        // Only schedules goes into the body; dateTime and mode are not sent.
        val schedulePost = ChargeSchedulePost(schedules)
        val chargeScheduleAttribs = DataRequest(Attributes(ACTION_TYPE, schedulePost))
        // serializeNulls makes any null property inside the request appear as an explicit JSON
        // null instead of being dropped.
        val json = jsonAdapter.serializeNulls().toJson(chargeScheduleAttribs)
        NciLog.warn("ChargeScheduleSettings", json)
        return json.toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(dateTime)
        out.writeString(mode)
        out.writeInt(schedules.size)
        for (schedule in schedules)
            schedule.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChargeScheduleSettings> {
            override fun createFromParcel(parcel: Parcel): ChargeScheduleSettings {
                val dateTime = parcel.readString()
                val mode = parcel.readString()
                // Reads must follow writeToParcel exactly: two nullable strings, then the count,
                // then that many schedules.
                val schedule_size = parcel.readInt()
                val schedule: ArrayList<ChargeSchedules> = ArrayList(schedule_size)
                for (i in 0 until schedule_size)
                    schedule.add(ChargeSchedules.CREATOR.createFromParcel(parcel))
                return ChargeScheduleSettings(dateTime, mode, schedule)
            }

            override fun newArray(size: Int): Array<ChargeScheduleSettings?> {
                return arrayOfNulls(size)
            }
        }

        const val ACTION_TYPE = "ChargeSchedule"
    }
}
