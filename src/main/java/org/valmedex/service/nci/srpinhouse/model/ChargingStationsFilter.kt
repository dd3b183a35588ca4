/*
 * Holds four optional values, a power, a power type and two flags, serialised to JSON through
 * Moshi and flattened into a Parcel. writeToParcel and Creator share a layout in which each
 * nullable Double or Boolean is preceded by an int presence flag, so the two must keep the same
 * field order.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Suppress("unused")
data class ChargingStationsFilter(
    @Json(name = "power")
    val power: Double? = null,

    @Json(name = "powerType")
    val powerType: String? = null,

    @Json(name = "open247")
    val open247: Boolean? = null,

    @Json(name = "openNow")
    val openNow: Boolean? = null

) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, power 22.0 writes 1 then 22.0, while null writes only 0, so the reader must
        // check the flag before reading a value.
        if (this.power == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(this.power)
        }

        parcel.writeString(this.powerType)

        if (this.open247 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans travel as ints, 1 for true and 0 for false.
            parcel.writeInt(if (this.open247) 1 else 0)
        }

        if (this.openNow == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.openNow) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ChargingStationsFilter> {
        /**
         * Named arguments are evaluated in the order written, which matches the write order; each
         * flag read decides whether the following value is consumed.
         */
        override fun createFromParcel(parcel: Parcel): ChargingStationsFilter = ChargingStationsFilter(
            power = if (parcel.readInt() == 0) null else parcel.readDouble(),
            powerType = parcel.readString(),
            open247 = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            openNow = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )
        override fun newArray(size: Int): Array<ChargingStationsFilter?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChargingStationsFilter> = Creator()
    }
}
