/*
 * Holds an optional numeric code, label and expiry date, readable from JSON and storable in an
 * Android Parcel.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Uid(
    @Json(name = "code")
    val code: Int?,
    @Json(name = "label")
    val label: String?,
    @Json(name = "expiryDate")
    val expiryDate: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether a code follows.
        if (code == null) {
            // For example, code 7 writes 1 then 7, while a null code writes only 0. The reader
            // must therefore check the flag before reading another int.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }
        parcel.writeString(label)
        parcel.writeString(expiryDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Uid> = Creator()
    }

    class Creator : Parcelable.Creator<Uid> {
        /**
         * Reads in the same order as the writes: flag, optional code, label, expiry date.
         */
        override fun createFromParcel(parcel: Parcel) = Uid(if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<Uid?>(size)
    }
}
