/*
 * Holds two nullable charge strings, each defaulting to "10", and flattens them into a Parcel;
 * Creator rebuilds the object by reading the strings back in the same order they were written.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Suppress("unused")
data class ChargeOnArrival(
    var arrivalAtStation: String? = "10",
    var arrivalAtDestination: String? = "10"
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(arrivalAtStation)
        parcel.writeString(arrivalAtDestination)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ChargeOnArrival> {
        /**
         * Values are passed explicitly, so a null read from the parcel stays null instead of
         * reverting to "10".
         */
        override fun createFromParcel(parcel: Parcel): ChargeOnArrival = ChargeOnArrival(
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int): Array<ChargeOnArrival?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChargeOnArrival> = Creator()
    }
}
