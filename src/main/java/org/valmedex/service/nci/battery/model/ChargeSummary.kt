/*
 * Holds one month's charge totals, which Moshi reads from JSON through its generated adapter and
 * which can be passed in an Android Parcel. writeToParcel and the Creator must handle the five
 * fields in the same order, since a Parcel stores values without names.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargeSummary(
        @Json(name = "month")
        val month: String,

        @Json(name = "totalChargesNumber")
        val totalChargesNumber: Int,

        @Json(name = "totalChargesEnergyRecovered")
        val totalChargesEnergyRecovered: Double,

        @Json(name = "totalChargesDuration")
        val totalChargesDuration: Int,

        @Json(name = "totalChargesErrors")
        val totalChargesErrors: Int
) : Parcelable {

    override fun describeContents() = 0


    override fun writeToParcel(
            parcel: Parcel,
            flags: Int
    ) {
        // The field order here must match the read order in createFromParcel.
        parcel.writeString(month)
        parcel.writeInt(totalChargesNumber)
        parcel.writeDouble(totalChargesEnergyRecovered)
        parcel.writeInt(totalChargesDuration)
        parcel.writeInt(totalChargesErrors)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChargeSummary> = Creator()
    }

    class Creator : Parcelable.Creator<ChargeSummary> {
        /**
         * The non-null assertion throws if the Parcel holds null where month was written.
         */
        override fun createFromParcel(parcel: Parcel) = ChargeSummary(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<ChargeSummary>(size)
    }

}
