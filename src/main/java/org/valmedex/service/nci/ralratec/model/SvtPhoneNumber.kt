/*
 * Holds one nullable phone number string that Moshi maps to the JSON key svtPhoneNumber and that
 * travels through an Android Parcel as a single string.
 */
package org.valmedex.service.nci.ralratec.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SvtPhoneNumber(
    @field:Json(name = "svtPhoneNumber")
    var svtPhoneNumber: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel layout is exactly one string; createFromParcel must read back what is written here,
     * so any new field needs a matching write and read in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(svtPhoneNumber)
        }
    }

    class Creator : Parcelable.Creator<SvtPhoneNumber> {
        override fun createFromParcel(parcel: Parcel): SvtPhoneNumber {
            return SvtPhoneNumber(parcel.readString())
        }

        override fun newArray(size: Int): Array<SvtPhoneNumber?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SvtPhoneNumber> = Creator()
    }

}
