/*
 * Holds a climate-control request made of a target temperature, integer-coded seat, steering and
 * defrost settings, and a list of repeat schedules, and lets it travel both as JSON and through an
 * Android Parcel. Moshi generates the JSON adapter and maps each property to the key in its @Json
 * annotation. For parceling, writeToParcel emits the thirteen properties in constructor order, and
 * Creator.createFromParcel reads them back in that same order, passing each value to the
 * constructor by position, so the two methods must always change together. Nested schedules are
 * handled by HvacSchedulesRepeat's own writeToParcel and CREATOR.
 */
package org.valmedex.service.nci.climate.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class HvacScheduleRepeatPost(
    @Json(name = "globalTargetTemperature")
    var globalTargetTemperature: Double?,
    @Json(name = "hvacStatus")
    var hvacStatus: Int?,
    @Json(name = "frontLeftSeatControl")
    var frontLeftSeatControl: Int?,
    @Json(name = "frontRightSeatControl")
    var frontRightSeatControl: Int?,
    @Json(name = "rearLeftSeatControl")
    var rearLeftSeatControl: Int?,
    @Json(name = "rearRightSeatControl")
    var rearRightSeatControl: Int?,
    @Json(name = "rearCenterSeatControl")
    var rearCenterSeatControl: Int?,
    @Json(name = "thirdLeftSeatControl")
    var thirdLeftSeatControl: Int?,
    @Json(name = "thirdRightSeatControl")
    var thirdRightSeatControl: Int?,
    @Json(name = "steeringHeaterControl")
    var steeringHeaterControl: Int?,
    @Json(name = "frontDefrostMode")
    var frontDefrostMode: Int?,
    @Json(name = "rearDefrostMode")
    var rearDefrostMode: Int?,
    @Json(name = "schedules")
    var schedules: List<HvacSchedulesRepeat>?
) : Parcelable {

    /**
     * Returns 0, so this object reports no special contents such as file descriptors.
     */
    override fun describeContents() = 0

    // Every nullable value is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Fields are written in exactly the constructor's order, and the parcel carries no field
        // names, so adding or moving one write without the matching read shifts every later value.
        // Example: globalTargetTemperature = 21.5 and hvacStatus = null write 1, 21.5, 0 and then
        // the next property's flag.
        if (globalTargetTemperature == null) writeInt(
            0
        ) else {
            run { writeInt(1)
                writeDouble(globalTargetTemperature!!)
            }
        }
        if (hvacStatus == null) writeInt(
            0
        ) else {
            run { writeInt(1)
                writeInt(hvacStatus!!)
            }
        }
        if (frontLeftSeatControl == null) writeInt(
            0
        ) else {
            run { writeInt(1)
                writeInt(frontLeftSeatControl!!)
            }
        }
        if (frontRightSeatControl == null) writeInt(
            0
        ) else {
            run { writeInt(1)
                writeInt(frontRightSeatControl!!)
            }
        }
        if (rearLeftSeatControl == null) writeInt(
            0
        ) else {
            run { writeInt(1)
                writeInt(rearLeftSeatControl!!)
            }
        }
        if (rearRightSeatControl == null) writeInt(
            0
        ) else {
            run { writeInt(1)
                writeInt(rearRightSeatControl!!)
            }
        }
        if (rearCenterSeatControl == null) writeInt(
            0
        ) else {
            run { writeInt(1)
                writeInt(rearCenterSeatControl!!)
            }
        }
        if (thirdLeftSeatControl == null) writeInt(
            0
        ) else {
            run { writeInt(1)
                writeInt(thirdLeftSeatControl!!)
            }
        }
        if (thirdRightSeatControl == null) writeInt(
            0
        ) else {
            run { writeInt(1)
                writeInt(thirdRightSeatControl!!)
            }
        }
        if (steeringHeaterControl == null) writeInt(
            0
        ) else {
            run { writeInt(1)
                writeInt(steeringHeaterControl!!)
            }
        }
        if (frontDefrostMode == null) writeInt(
            0
        ) else {
            run { writeInt(1)
                writeInt(frontDefrostMode!!)
            }
        }
        if (rearDefrostMode == null) writeInt(
            0
        ) else {
            run { writeInt(1)
                writeInt(rearDefrostMode!!)
            }
        }
        if (schedules == null) writeInt(
            0
        ) else {
            run { writeInt(1)
                // The element count comes before the elements so the reader knows how many nested
                // records to consume. An empty list writes flag 1 and size 0 and is read back as
                // an empty list, not as null.
                writeInt(schedules!!.size)
                for (schedule in schedules!!) {
                    // Each schedule appends its own fields to the same parcel, with the caller's
                    // flags passed through unchanged.
                    schedule.writeToParcel(dest, flags)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<HvacScheduleRepeatPost> {
        override fun createFromParcel(parcel: Parcel): HvacScheduleRepeatPost =
            with(parcel) {
                // Arguments are positional, so each readInt flag here must line up with the write
                // of the same property; any flag other than 0 counts as present.
                return HvacScheduleRepeatPost(
                    if (readInt() == 0) {
                        null
                    } else {
                        readDouble()
                    },
                    if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    },
                    if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    },
                    if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    },
                    if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    },
                    if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    },
                    if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    },
                    if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    },
                    if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    },
                    if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    },
                    if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    },
                    if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    },
                    if (readInt() == 0) {
                        null
                    } else {
                        val size = readInt()
                        // The list is presized with the count read on the line before.
                        val list = ArrayList<HvacSchedulesRepeat>(size)
                        for (i in 0 until size) {
                            // Relies on HvacSchedulesRepeat reading exactly what its writeToParcel
                            // wrote; otherwise any later data in the same parcel is misread.
                            list.add(HvacSchedulesRepeat.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                )
            }

        /**
         * Lets the platform allocate typed arrays when arrays of this class are unparceled; every
         * slot starts null.
         */
        override fun newArray(size: Int): Array<HvacScheduleRepeatPost?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HvacScheduleRepeatPost> = Creator()
    }
}
