/*
 * Holds the HVAC schedule settings that arrive as response data, and carries them between Android
 * components as a Parcelable. writeToParcel and CREATOR must read and write the same fields in the
 * same order. createRequestBody turns the target temperature and schedules into a JSON request
 * body under the fixed action type.
 */
package org.valmedex.service.nci.climate.model

import network.JsonMediaTypes

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.valmedex.service.core.service.model.BaseResponseData
import org.valmedex.service.nci.garritix.model.Attributes
import org.valmedex.service.nci.garritix.model.DataRequest

/**
 * dateTime, mode and nextDelayedHvacSession default to null, while globalTargetTemperature and
 * schedules have no default and must always be supplied. The superclass receives ACTION_TYPE and
 * null.
 */
@JsonClass(generateAdapter = true)
data class HvacScheduleSettings(
        @Json(name = "dateTime") var dateTime: String? = null,
        @Json(name = "mode") var mode: String? = null,
        @Json(name = "nextDelayedHvacSession") var nextDelayedHvacSession: String? = null,
        @Json(name = "globalTargetTemperature") var globalTargetTemperature: Double?,
        @Json(name = "schedules") var schedules: List<HvacSchedules>?
) : BaseResponseData(ACTION_TYPE, null), Parcelable {
    /**
     * The secondary constructors leave the omitted fields null. For example, the two-argument form
     * gives dateTime, mode and nextDelayedHvacSession as null.
     */
    constructor(globalTargetTemperature: Double?, schedules: List<HvacSchedules>?
    ) : this(null, null, null,
            globalTargetTemperature, schedules)
    constructor(dateTime: String?, globalTargetTemperature: Double?, schedules: List<HvacSchedules>?
    ) : this(dateTime, null, null,
            globalTargetTemperature, schedules)
    constructor(dateTime: String?, mode: String?, globalTargetTemperature: Double?, schedules: List<HvacSchedules>?
    ) : this(dateTime, mode, null,
            globalTargetTemperature, schedules)

    /**
     * The three strings are written first, because createFromParcel reads them back in exactly
     * this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateTime)
        parcel.writeString(mode)
        parcel.writeString(nextDelayedHvacSession)
        // A 1/0 presence flag comes before the double so that the reader can restore null. A null
        // temperature writes only 0.
        globalTargetTemperature?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run {
            parcel.writeInt(0)
        }
        // For a list of two schedules the writes are 1, 2 and then each schedule's own fields. A
        // null list writes only 0.
        schedules?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (schedule in it) {
                schedule.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }

    /**
     * Only globalTargetTemperature and schedules are sent. dateTime, mode and
     * nextDelayedHvacSession are not part of the request.
     */
    fun createRequestBody(): RequestBody {
        val request = DataRequest(Attributes(
                ACTION_TYPE,
                HvacSchedulePost(
                        globalTargetTemperature,
                        schedules
                )
        ))
        // A fresh Moshi instance and adapter are built on every call.
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter<DataRequest<HvacSchedulePost>>(
                Types.newParameterizedType(DataRequest::class.java, HvacSchedulePost::class.java))
        // serializeNulls makes null fields appear as explicit JSON nulls instead of being left
        // out.
        val json = adapter.serializeNulls().toJson(request)
        return json.toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    companion object {
        const val ACTION_TYPE = "HvacSchedule"

        @JvmField
        val CREATOR: Parcelable.Creator<HvacScheduleSettings> = object : Parcelable.Creator<HvacScheduleSettings> {
            override fun createFromParcel(source: Parcel): HvacScheduleSettings {
                return source.run {
                    val dateTime = readString()
                    val mode = readString()
                    val nextDelayedHvacSession = readString()
                    // A flag of 0 means the temperature was null, and then no double follows, so
                    // none is read.
                    val globalTargetTemperature = if (readInt() == 0) null else readDouble()
                    var schedules: ArrayList<HvacSchedules>? = null
                    // The size is read only when the presence flag is nonzero. After that, each
                    // element is parsed by HvacSchedules.CREATOR from the current parcel position.
                    if (readInt() != 0) {
                        val size = readInt()
                        val list = ArrayList<HvacSchedules>(size)
                        repeat(size) {
                            list.add(HvacSchedules.CREATOR.createFromParcel(this))
                        }
                        schedules = list
                    }
                    HvacScheduleSettings(dateTime, mode, nextDelayedHvacSession, globalTargetTemperature, schedules)
                }
            }

            override fun newArray(size: Int): Array<HvacScheduleSettings?> {
                return arrayOfNulls(size)
            }
        }
    }

}
