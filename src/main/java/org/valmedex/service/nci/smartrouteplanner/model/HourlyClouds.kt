/*
 * Wraps the single optional "all" cloud value for Moshi and for Parcel transfer, where it is
 * written as a presence flag followed by the value.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HourlyClouds(
        @Json(name = "all") var all: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        all?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<HourlyClouds> {
        override fun createFromParcel(parcel: Parcel): HourlyClouds {
            // Reads the flag first, and 0 means the value was null and no second int follows.
            return HourlyClouds (
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<HourlyClouds?> {
            return arrayOfNulls(size)
        }
    }
}
