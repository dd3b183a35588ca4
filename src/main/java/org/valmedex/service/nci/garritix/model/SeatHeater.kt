/*
 * Describes seat heating availability along with per-seat accessory codes, read from JSON by Moshi
 * and passed as a Parcelable. Each nullable field is written to the parcel behind a presence int.
 * The nested Accessories writes itself with its own writeToParcel and is read back through its
 * creator, so the read and write sides must keep the same order.
 */
package org.valmedex.service.nci.garritix.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeatHeater(
        @Json(name = "accessories")
        val accessories: Accessories?,
        @Json(name = "available")
        val available: Boolean?) : Parcelable {
    /**
     * Returns true only when all seven seat codes equal "H". Any "HV", any other code or any null
     * seat gives false, and a null accessories makes every entry null. For example, six seats "H"
     * and one null returns false.
     */
    fun allContainOnlyHeater(): Boolean {
        val list = listOf(accessories?.driverSeat, accessories?.assistantSeat, accessories?.secondLeftSeat,
                accessories?.secondRightSeat, accessories?.secondCentreSeat,
                accessories?.thirdLeftSeat, accessories?.thirdRightSeat)

        if (list.isNullOrEmpty()) {
            return false
        }

        for (seat in list) {
            if (seat == "HV") {
                return false
            }
        }
        // Every seat must report heater only
        for (seat in list) {
            if (seat != "H") {
                return false
            }
        }
        return true
    }

    /**
     * Reads the presence int and then rebuilds Accessories with its Parcelable creator, mirroring
     * the order used in writeToParcel.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it == 0) null else parcelableCreator<Accessories>().createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (accessories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            accessories.writeToParcel(parcel, flags)
        }
        // Uses the same encoding as accessories' flag: 0 alone for null, otherwise 1 followed by 1
        // or 0.
        if (available == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (available) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SeatHeater> {
        override fun createFromParcel(parcel: Parcel): SeatHeater {
            return SeatHeater(parcel)
        }

        override fun newArray(size: Int): Array<SeatHeater?> {
            return arrayOfNulls(size)
        }
    }
}
