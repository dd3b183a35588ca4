/*
 * Holds an HVAC schedule status with per-seat, steering-heater and defrost controls, and moves it
 * through three formats. Moshi builds instances from JSON through a generated adapter.
 * writeToParcel and CREATOR copy them across an Android Parcel, so both must handle the fields in
 * exactly the same order. createRequestBody wraps a subset of the fields in a DataRequest tagged
 * with ACTION_TYPE and serializes it to a JSON request body. containsCooledSeats and
 * containsHeatedSeats scan only the seven seat controls.
 */
package org.valmedex.service.nci.climate.model

import network.JsonMediaTypes
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.valmedex.service.core.service.model.BaseResponseData
import org.valmedex.service.nci.garritix.model.Attributes
import org.valmedex.service.nci.garritix.model.DataRequest

@JsonClass(generateAdapter = true)
data class HvacRepeatStatus @JvmOverloads constructor(
    @Json(name = "globalTargetTemperature") var globalTargetTemperature: Double? = null,
    @Json(name = "schedules") var schedules: List<HvacSchedulesRepeat>? = null,
    @Json(name = "dateTime") var dateTime: String? = null,
    @Json(name = "mode") var mode: String? = null,
    @Json(name = "nextDelayedHvacSession") var nextDelayedHvacSession: String? = null,
    @Json(name = "hvacStatus") var hvacStatus: Int? = 0,
    @Json(name = "frontLeftSeatControl") var frontLeftSeatControl: Int? = 0,
    @Json(name = "frontRightSeatControl") var frontRightSeatControl: Int? = 0,
    @Json(name = "rearLeftSeatControl") var rearLeftSeatControl: Int? = 0,
    @Json(name = "rearRightSeatControl") var rearRightSeatControl: Int? = 0,
    @Json(name = "rearCenterSeatControl") var rearCenterSeatControl: Int? = 0,
    @Json(name = "thirdLeftSeatControl") var thirdLeftSeatControl: Int? = 0,
    @Json(name = "thirdRightSeatControl") var thirdRightSeatControl: Int? = 0,
    @Json(name = "steeringHeaterControl") var steeringHeaterControl: Int? = 0,
    @Json(name = "frontDefrostMode") var frontDefrostMode: Int? = 0,
    @Json(name = "rearDefrostMode") var rearDefrostMode: Int? = 0,
    var isClimateControlChecked: Boolean? = false
) : BaseResponseData(ACTION_TYPE, "none"), Cloneable {

    companion object {
        const val ACTION_TYPE = "HvacSchedule"
        @JvmField
        val CREATOR: Parcelable.Creator<HvacRepeatStatus> = object : Parcelable.Creator<HvacRepeatStatus> {
            // Each nullable field is read as a presence int followed by its value only when that
            // int is nonzero, mirroring writeToParcel. For example, a stored hvacStatus of 0
            // arrives as 1 then 0 and is restored as 0, not null.
            override fun createFromParcel(source: Parcel): org.valmedex.service.nci.climate.model.HvacRepeatStatus {
                val globalTargetTemperature = if (source.readInt() == 0) null else source.readDouble()
                // A zero flag leaves the list null. Otherwise a count follows, and exactly that
                // many schedules are read with HvacSchedulesRepeat.CREATOR.
                val list = if (source.readInt() == 0) null else ArrayList<HvacSchedulesRepeat>()
                list?.let { hvacList ->
                    val size = source.readInt()
                    for (i in 0 until size) {
                        hvacList.add(HvacSchedulesRepeat.CREATOR.createFromParcel(source))
                    }
                }
                // The strings carry no separate flag, because readString restores null on its own.
                val dateTime = source.readString()
                val mode = source.readString()
                val nextDelayedHvacSession = source.readString()
                val hvacStatus = if (source.readInt() == 0) null else source.readInt()
                val frontLeftSeatControl = if (source.readInt() == 0) null else source.readInt()
                val frontRightSeatControl = if (source.readInt() == 0) null else source.readInt()
                val rearLeftSeatControl = if (source.readInt() == 0) null else source.readInt()
                val rearRightSeatControl = if (source.readInt() == 0) null else source.readInt()
                val rearCenterSeatControl = if (source.readInt() == 0) null else source.readInt()
                val thirdLeftSeatControl = if (source.readInt() == 0) null else source.readInt()
                val thirdRightSeatControl = if (source.readInt() == 0) null else source.readInt()
                val steeringHeaterControl = if (source.readInt() == 0) null else source.readInt()
                val frontDefrostMode = if (source.readInt() == 0) null else source.readInt()
                val rearDefrostMode = if (source.readInt() == 0) null else source.readInt()
                // The boolean is stored as an int after its flag, so a nonzero value becomes true.
                val isClimateControlChecked = if (source.readInt() == 0) null else source.readInt() != 0

                // Arguments are positional and must keep the constructor's field order.
                return HvacRepeatStatus(globalTargetTemperature,
                    list,
                    dateTime,
                    mode,
                    nextDelayedHvacSession,
                    hvacStatus,
                    frontLeftSeatControl,
                    frontRightSeatControl,
                    rearLeftSeatControl,
                    rearRightSeatControl,
                    rearCenterSeatControl,
                    thirdLeftSeatControl,
                    thirdRightSeatControl,
                    steeringHeaterControl,
                    frontDefrostMode,
                    rearDefrostMode,
                    isClimateControlChecked)
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): kotlin.Array<org.valmedex.service.nci.climate.model.HvacRepeatStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Makes clone public and delegates to super.clone. Because this class declares Cloneable, the
     * default Object.clone does not throw CloneNotSupportedException.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * True when any seat control equals 2. Null seats never match, and the steering and defrost
     * controls are ignored. For example, frontLeftSeatControl = 2 with all other seats at 0 gives
     * true.
     */
    fun containsCooledSeats() = listOf(
        frontLeftSeatControl, frontRightSeatControl, rearLeftSeatControl, rearRightSeatControl,
        rearCenterSeatControl, thirdLeftSeatControl, thirdRightSeatControl
    ).any { it == 2 }

    /**
     * True when any seat control equals 1. A status with one seat at 1 and another at 2 returns
     * true from both this method and containsCooledSeats.
     */
    fun containsHeatedSeats() = listOf(
        frontLeftSeatControl, frontRightSeatControl, rearLeftSeatControl, rearRightSeatControl,
        rearCenterSeatControl, thirdLeftSeatControl, thirdRightSeatControl
    ).any { it == 1 }

    /**
     * Builds a new Moshi instance on every call, so nothing is cached between requests.
     */
    fun createRequestBody(): RequestBody {
        val moshi: Moshi = Moshi.Builder().build()
        // DataRequest is generic, so the adapter needs a parameterized type carrying
        // HvacScheduleRepeatPost as its argument.
        val type: Type = Types.newParameterizedType(
            DataRequest::class.java,
            HvacScheduleRepeatPost::class.java
        )
        val adapter: JsonAdapter<DataRequest<HvacScheduleRepeatPost>> = moshi.adapter(type)

        // Only the target temperature, status, controls and schedules are sent. dateTime, mode,
        // nextDelayedHvacSession and isClimateControlChecked are left out.
        val request = DataRequest(
            Attributes(
                ACTION_TYPE,
                HvacScheduleRepeatPost(
                    globalTargetTemperature,
                    hvacStatus,
                    frontLeftSeatControl,
                    frontRightSeatControl,
                    rearLeftSeatControl,
                    rearRightSeatControl,
                    rearCenterSeatControl,
                    thirdLeftSeatControl,
                    thirdRightSeatControl,
                    steeringHeaterControl,
                    frontDefrostMode,
                    rearDefrostMode,
                    schedules
                )
            )
        )
        // serializeNulls writes null fields as explicit JSON nulls instead of dropping them.
        return adapter.serializeNulls().toJson(request).toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    /**
     * The write order here defines the Parcel layout that createFromParcel reads back field by
     * field. Adding, removing or reordering a field in one place without the other shifts every
     * later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Nullable numbers use a flag pattern: 0 alone for null, or 1 followed by the value.
        if (globalTargetTemperature == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(globalTargetTemperature!!)
        }
        if (schedules == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The size is written before the elements so the reader knows how many schedules to
            // rebuild.
            writeInt(schedules!!.size)
            for (i in 0 until schedules!!.size) {
                // Each schedule writes itself into the same Parcel, in list order.
                schedules!![i].writeToParcel(this, flags)
            }
        }
        // writeString accepts null directly, so these three strings need no presence flag.
        writeString(dateTime)
        writeString(mode)
        writeString(nextDelayedHvacSession)
        if (hvacStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(hvacStatus!!)
        }
        if (frontLeftSeatControl == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(frontLeftSeatControl!!)
        }
        if (frontRightSeatControl == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(frontRightSeatControl!!)
        }
        if (rearLeftSeatControl == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(rearLeftSeatControl!!)
        }
        if (rearRightSeatControl == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(rearRightSeatControl!!)
        }
        if (rearCenterSeatControl == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(rearCenterSeatControl!!)
        }
        if (thirdLeftSeatControl == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(thirdLeftSeatControl!!)
        }
        if (thirdRightSeatControl == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(thirdRightSeatControl!!)
        }
        if (steeringHeaterControl == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(steeringHeaterControl!!)
        }
        if (frontDefrostMode == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(frontDefrostMode!!)
        }
        if (rearDefrostMode == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(rearDefrostMode!!)
        }
        // The flag is followed by 1 or 0, so false is written as 1 then 0 and read back as false
        // rather than null.
        if (isClimateControlChecked == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isClimateControlChecked!!) 1 else 0)
        }
    }
}
